/*
 * Renders at most three news rows, each in one of five layouts chosen from the item's news_type
 * and image count. getItemViewType maps each NewsList to a type code, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder fills the title, the source line and
 * up to three images through GlideUtils. A row click reads the position that onBindViewHolder
 * stored as the view tag and passes it to the shared MyOnClickListener.
 */
package cn.pribevia.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.main.news.NewsList;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class DjNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. A null list counts as empty in getItemCount.
     */
    private List<NewsList> news;
    /**
     * Receives the clicked row view and its position, for every row type.
     */
    private MyOnClickListener onClickListener;

    public DjNewsAdapter(Context context, List<NewsList> news, MyOnClickListener onClickListener) {
        this.context = context;
        this.news = news;
        this.onClickListener = onClickListener;
    }


    /**
     * viewType comes from getItemViewType: 2 for BigImg, 3 for SmallImg, and 4 or 5 for MoreImg.
     * Any other value, including 1, falls through to the text-only layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type2, parent, false));
        } else if (viewType == 3) {
            return new ViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type3, parent, false));
        } else if (viewType == 4) {
            return new ViewHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type4, parent, false));
        } else if (viewType == 5) {
            return new ViewHolder5(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type5, parent, false));
        }
        return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type1, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the null check, so a row whose data is null still reports its
        // position. The holders' click listeners cast this tag to Integer.
        holder.itemView.setTag(position);
        NewsList data = news.get(position);
        if (data != null) {
            // Each branch repeats the type decision and casts holder to the class that
            // onCreateViewHolder made for that same type, so the two methods must stay in step.
            if (getItemViewType(position) == 1) {
                ViewHolder1 viewHolder = (ViewHolder1) holder;
                viewHolder.tv_content.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                // The source line is the news_source string resource, with the item's news_source
                // appended when it is non-empty. An item without a source still shows the bare
                // label.
                viewHolder.tv_source.setText(TextUtils.isEmpty(data.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + data.news_source);
            } else if (getItemViewType(position) == 2) {
                ViewHolder2 viewHolder = (ViewHolder2) holder;
                viewHolder.tv_content.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                viewHolder.tv_source.setText(TextUtils.isEmpty(data.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + data.news_source);
                // Only the first image URL is loaded. A null or empty list loads nothing.
                if (data.images != null && data.images.size() > 0) {
                    GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img, true);
                }
            } else if (getItemViewType(position) == 3) {
                ViewHolder3 viewHolder = (ViewHolder3) holder;
                viewHolder.tv_content.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                viewHolder.tv_source.setText(TextUtils.isEmpty(data.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + data.news_source);
                if (data.images != null && data.images.size() > 0) {
                    GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img, true);
                }
            } else if (getItemViewType(position) == 4) {
                ViewHolder4 viewHolder = (ViewHolder4) holder;
                viewHolder.tv_content.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                viewHolder.tv_source.setText(TextUtils.isEmpty(data.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + data.news_source);
                // getItemViewType gives type 4 only for a non-null list with fewer than three
                // entries. One image fills iv_img1, two fill iv_img1 and iv_img2, and none loads
                // nothing.
                if (data.images != null) {
                    if (data.images.size() == 1) {
                        GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img1, true);
                    } else if (data.images.size() > 1) {
                        GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img1, true);
                        GlideUtils.glideLoad(context, data.images.get(1), viewHolder.iv_img2, true);
                    }
                }
            } else if (getItemViewType(position) == 5) {
                ViewHolder5 viewHolder = (ViewHolder5) holder;
                viewHolder.tv_content.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                viewHolder.tv_source.setText(TextUtils.isEmpty(data.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + data.news_source);
                // Type 5 also covers MoreImg items whose images list is null, and this check skips
                // those. Sizes 1, 2 and 3 or more fill that many views, and entries past index 2
                // are ignored.
                if (data.images != null) {
                    if (data.images.size() == 1) {
                        GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img1, true);
                    } else if (data.images.size() == 2) {
                        GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img1, true);
                        GlideUtils.glideLoad(context, data.images.get(1), viewHolder.iv_img2, true);
                    } else if (data.images.size() > 2) {
                        GlideUtils.glideLoad(context, data.images.get(0), viewHolder.iv_img1, true);
                        GlideUtils.glideLoad(context, data.images.get(1), viewHolder.iv_img2, true);
                        GlideUtils.glideLoad(context, data.images.get(2), viewHolder.iv_img3, true);
                    }
                }
            }

        }
    }


    /**
     * A null item, or an empty or unknown news_type, gives 1. For MoreImg, three or more images
     * give 5, fewer give 4, and a null list gives 5. For example, four images give 5 while an
     * empty list or two images give 4.
     */
    @Override
    public int getItemViewType(int position) {
        NewsList newsList = news.get(position);
        String newsType = newsList == null || TextUtils.isEmpty(newsList.news_type) ? "" : newsList.news_type;
        if (newsType.equals("BigImg")) {
            //大图
            return 2;
        } else if (newsType.equals("SmallImg")) {
            //小图
            return 3;
        } else if (newsType.equals("MoreImg")) {
            //多图
            if (newsList.images != null) {
                if (newsList.images.size() >= 3) {
                    return 5;
                } else {
                    return 4;
                }
            }
            return 5;
        }
        return 1;
    }

    /**
     * Caps the row count at three: five items show the first three, two items show both, and a
     * null list shows none. The other methods index news only below this count.
     */
    @Override
    public int getItemCount() {
        return news == null ? 0 : (news.size() >= 3 ? 3 : news.size());
    }

    /**
     * Text-only row. Its click listener casts the tag to Integer, and onBindViewHolder sets that
     * tag each time the row is bound.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder1(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, so these fields
            // are non-null only after this call.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }

    /**
     * BigImg row with one image view. Clicks report the tagged position just as in ViewHolder1.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }

    /**
     * SmallImg row with one image view. Clicks report the tagged position just as in ViewHolder1.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }

    /**
     * MoreImg row for fewer than three images, with two image views that onBindViewHolder fills as
     * far as the list allows.
     */
    class ViewHolder4 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img1)
        ImageView iv_img1;
        @BindView(R.id.iv_img2)
        ImageView iv_img2;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder4(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }

    /**
     * MoreImg row with three image views, used for three or more images or a null images list.
     */
    class ViewHolder5 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img1)
        ImageView iv_img1;
        @BindView(R.id.iv_img2)
        ImageView iv_img2;
        @BindView(R.id.iv_img3)
        ImageView iv_img3;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder5(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }

}
