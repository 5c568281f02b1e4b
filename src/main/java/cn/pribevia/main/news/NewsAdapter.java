/*
 * Turns a list of NewsList items into RecyclerView rows in five layouts, chosen from each item's
 * news_type and image count. getItemViewType picks the type and onCreateViewHolder inflates the
 * matching layout into one of five holder classes. onBindViewHolder calls getItemViewType again,
 * so each cast matches the holder built for that type. Every bind stores the row's position as the
 * view's tag; the holder's click listener reads it back and passes it to the MyOnClickListener
 * given to the constructor. The adapter only reads the list; its owner changes it and sends the
 * notification.
 */
package cn.pribevia.main.news;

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
import cn.pribevia.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Stored by reference, so changes the owner makes show up after a notify call.
     */
    private List<NewsList> news;
    private MyOnClickListener onClickListener;

    public NewsAdapter(Context context, List<NewsList> news, MyOnClickListener onClickListener) {
        this.context = context;
        this.news = news;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers match getItemViewType: 2 is a big image and 3 a small image. 4 is a
        // multi-image row with fewer than three pictures, and 5 is any other multi-image row.
        // Every other value, 1 included, gets the text-only layout.
        if (viewType == 2) {
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type2, parent, false));
        } else if (viewType == 3) {
            return new ViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type3, parent, false));
        } else if (viewType == 4) {
            return new ViewHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type4, parent, false));
        } else if (viewType == 5) {
            return new ViewHolder5(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type5, parent, false));
        } else {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type1, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled view reports its current position when clicked,
        // not the one it had before.
        holder.itemView.setTag(position);
        NewsList newsList = news.get(position);
        if (newsList != null) {
            if (getItemViewType(position) == 1) {
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                // A null or empty title is shown as blank text.
                viewHolder1.tv_content.setText(!TextUtils.isEmpty(newsList.title) ? newsList.title : "");
                // Shows the news_source string resource followed by the source name; with no
                // source name, only the resource text is shown.
                viewHolder1.tv_source.setText(TextUtils.isEmpty(newsList.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + newsList.news_source);
            } else if (getItemViewType(position) == 2) {
                ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                viewHolder2.tv_content.setText(!TextUtils.isEmpty(newsList.title) ? newsList.title : "");
                viewHolder2.tv_source.setText(TextUtils.isEmpty(newsList.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + newsList.news_source);
                // Only the first image is used; with no images the ImageView is left as it was.
                if (newsList.images != null && newsList.images.size() > 0) {
                    GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder2.iv_img, true);
                }
            } else if (getItemViewType(position) == 3) {
                ViewHolder3 viewHolder3 = (ViewHolder3) holder;
                viewHolder3.tv_content.setText(!TextUtils.isEmpty(newsList.title) ? newsList.title : "");
                viewHolder3.tv_source.setText(TextUtils.isEmpty(newsList.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + newsList.news_source);
                if (newsList.images != null && newsList.images.size() > 0) {
                    GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder3.iv_img, true);
                }
            } else if (getItemViewType(position) == 4) {
                ViewHolder4 viewHolder4 = (ViewHolder4) holder;
                viewHolder4.tv_content.setText(!TextUtils.isEmpty(newsList.title) ? newsList.title : "");
                viewHolder4.tv_source.setText(TextUtils.isEmpty(newsList.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + newsList.news_source);
                if (newsList.images != null) {
                    // With one image the second slot is cleared, so a recycled row cannot keep an
                    // earlier item's second picture. With two or more, the first two are loaded
                    // and the rest are not shown.
                    if (newsList.images.size() == 1) {
                        GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder4.iv_img1, true);
                        Glide.with(context).clear(viewHolder4.iv_img2);
                    } else if (newsList.images.size() > 1) {
                        GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder4.iv_img1, true);
                        GlideUtils.glideLoad(context, newsList.images.get(1), viewHolder4.iv_img2, true);
                    }
                }
            } else if (getItemViewType(position) == 5) {
                ViewHolder5 viewHolder5 = (ViewHolder5) holder;
                viewHolder5.tv_content.setText(!TextUtils.isEmpty(newsList.title) ? newsList.title : "");
                viewHolder5.tv_source.setText(TextUtils.isEmpty(newsList.news_source) ? context.getResources().getString(R.string.news_source) : context.getResources().getString(R.string.news_source) + newsList.news_source);
                // Loads as many slots as there are images, up to three: two images fill iv_img1
                // and iv_img2 and leave iv_img3 alone. A null list clears all three slots.
                if (newsList.images != null) {
                    if (newsList.images.size() == 1) {
                        GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder5.iv_img1, true);
                    } else if (newsList.images.size() == 2) {
                        GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder5.iv_img1, true);
                        GlideUtils.glideLoad(context, newsList.images.get(1), viewHolder5.iv_img2, true);
                    } else if (newsList.images.size() > 2) {
                        GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder5.iv_img1, true);
                        GlideUtils.glideLoad(context, newsList.images.get(1), viewHolder5.iv_img2, true);
                        GlideUtils.glideLoad(context, newsList.images.get(2), viewHolder5.iv_img3, true);
                    }
                } else {
                    Glide.with(context).clear(viewHolder5.iv_img1);
                    Glide.with(context).clear(viewHolder5.iv_img2);
                    Glide.with(context).clear(viewHolder5.iv_img3);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        NewsList newsList = news.get(position);
        // A null or empty news_type becomes "" so equals can be called on it, and it falls through
        // to type 1.
        String news_type = TextUtils.isEmpty(newsList.news_type) ? "" : newsList.news_type;
        if (news_type.equals("BigImg")) {
            return 2;
        } else if (news_type.equals("SmallImg")) {
            return 3;
        } else if (news_type.equals("MoreImg")) {
            // An empty image list counts as fewer than three and gives type 4.
            if (newsList.images != null) {
                if (newsList.images.size() >= 3) {
                    return 5;
                } else {
                    return 4;
                }
            } else {
                return 5;
            }
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return news == null ? 0 : news.size();
    }

    /**
     * Text-only row with just title and source.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        /**
         * Binds the annotated fields, then forwards the tag set in onBindViewHolder as the clicked
         * position; the cast relies on a bind having run before any click.
         */
        public ViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }

    /**
     * Big-image row: one picture plus title and source.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }

    /**
     * Small-image row; same fields as ViewHolder2 but inflated from the type3 layout.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public ViewHolder3(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }

    /**
     * Multi-image row with two picture slots, used when an item has fewer than three images.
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

        public ViewHolder4(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }

    /**
     * Multi-image row with three picture slots, used for three or more images or a null image
     * list.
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

        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
