/*
 * Runs the feedback submission form: a content box, a grid of uploaded images, a row of type chips
 * and a contact box. Types come from api/Feedback/getType each time the language text is applied,
 * and are drawn as chips whose tapped index is kept in typePos. Adding an image asks for storage
 * read permission, opens a single-image picker and uploads the compressed file; the returned URL
 * is appended to imgs, the list the grid adapter displays. Submitting checks type, content, at
 * least one image and contact in that order, then posts all four fields and clears the form on
 * success.
 */
package cn.pribevia.main.mine.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.mine.AddImgsAdapter;
import cn.pribevia.main.mine.Upload;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.GlideEngine;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.MyToast;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.FlowLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackFragment extends BaseFragment {
    /**
     * Host activity, captured in onCreateView and used for toasts, dialogs, dp conversion and chip
     * views.
     */
    private Activity activity;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_img_title)
    TextView tv_img_title;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.tv_contact_title)
    TextView tv_contact_title;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    private AddImgsAdapter imgsAdapter;
    /**
     * Loading dialog created once in onCreateView; shown at the start of submit and upload
     * requests and closed when they end.
     */
    private Dialog mDialog;
    /**
     * Uploaded image URLs in the order added; the grid adapter shows this same list, so each
     * change here is followed by notifyDataSetChanged.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Type labels from the server; the label at typePos is what gets sent as the type field.
     */
    private List<String> types = new ArrayList<>();
    /**
     * -1 means no type has been tapped yet, which blocks submission.
     */
    private int typePos = -1;

    /**
     * Views are bound before initView touches them, and the dialog exists before any request can
     * show it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        return view;
    }

    /**
     * The adapter must be created before changeLaunguage, which calls notifyDataSetChanged on it.
     * Of its three callbacks the first does nothing, the second requests READ_EXTERNAL_STORAGE and
     * opens the picker only when granted (otherwise a toast), and the third removes the image at
     * the given position and refreshes the grid.
     */
    private void initView() {
        setOnClick();
        // Four images per row.
        rv_img.setLayoutManager(new GridLayoutManager(activity, 4));
        imgsAdapter = new AddImgsAdapter(activity, 9, imgs, (view, position) -> {

        }, (view, pos) -> {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        chooseAlbum();
                    })
                    .onDenied(permissions -> {
                        MyToast.showCenterShort(getActivity(), getResources().getString(R.string.permission_err));
                    })
                    .start();
        }, (view, pos) -> {
            imgs.remove(pos);
            imgsAdapter.notifyDataSetChanged();
        });
        rv_img.setAdapter(imgsAdapter);
        changeLaunguage();
        // Re-applies texts and refetches types on each language switch; the observer follows this
        // fragment's lifecycle.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
    }

    /**
     * Only the first failing check shows its toast and nothing is sent. Example: type chosen and
     * content filled but no image uploaded shows feedback_img. Text made only of spaces counts as
     * filled, since isEmpty checks length alone.
     */
    private void setOnClick() {
        tv_submit.setOnClickListener(view -> {
            if (typePos < 0) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.feedback_type));
            } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.feedback_content_err));
            } else if (imgs.size() == 0) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.feedback_img));
            } else if (TextUtils.isEmpty(et_contact.getText().toString())) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.feedback_contact_err));
            } else {
                feedback();
            }
        });
    }

    /**
     * Besides resetting hints and titles, this calls getType, so every language switch also
     * refetches and redraws the type chips.
     */
    private void changeLaunguage() {
        et_content.setHint(getResources().getString(R.string.feedback_content_hint));
        tv_img_title.setText(getResources().getString(R.string.feedback_img_title));
        tv_contact_title.setText(getResources().getString(R.string.feedback_contact_title));
        et_contact.setHint(getResources().getString(R.string.feedback_contact_hint));
        tv_submit.setText(getResources().getString(R.string.submit));
        imgsAdapter.notifyDataSetChanged();
        getType();
    }

    /**
     * Joins the URLs with commas, e.g. ["a.jpg","b.jpg","c.jpg"] gives "a.jpg,b.jpg,c.jpg"; the
     * first one is taken without a leading comma.
     */
    private void feedback() {
        String imgUrls = "";
        for (int i = 0; i < imgs.size(); i++) {
            if (TextUtils.isEmpty(imgUrls)) {
                imgUrls = imgs.get(i);
            } else {
                imgUrls += "," + imgs.get(i);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", et_content.getText().toString());
        map.put("contact", et_contact.getText().toString());
        // setOnClick has already ensured typePos is not -1 before this runs.
        map.put("type", "" + types.get(typePos));
        map.put("images", imgUrls);
        // On success the server message is toasted and content, contact and images are reset;
        // typePos and the chip highlight stay. Error and failure do nothing, while onRequest shows
        // the dialog at start and closes it at end.
        RestClient.builder()
                .url("api/Feedback/add")
                .params(map)
                .success(response -> {
                    BaseResponse result = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    MyToast.showCenterShort(activity, "" + result.getMsg());
                    et_content.setText("");
                    et_contact.setText("");
                    imgs.clear();
                    imgsAdapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    /**
     * Null data leaves the current types untouched; chips are redrawn only when the new list is
     * non-empty. No loading dialog is shown for this request.
     */
    private void getType() {
        HashMap<String, String> map = new HashMap<>();
        RestClient.builder()
                .url("api/Feedback/getType")
                .params(map)
                .success(response -> {
                    BaseListResponse<String> result = JSON.parseObject(response, new TypeReference<BaseListResponse<String>>() {
                    });
                    if (result.getData() != null) {
                        types.clear();
                        types.addAll(result.getData());
                        if (types.size() > 0) {
                            initFlow();
                        }
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    /**
     * Clears and rebuilds one chip per type, all sharing one layout params object: 20dp tall with
     * 7dp side and 5dp top and bottom margins. The chip at typePos starts filled white-on-grey and
     * the rest outlined, so an earlier choice stays highlighted after a rebuild. Tapping a chip
     * stores its index and repaints every chip in the array.
     */
    private void initFlow() {
        flowLayout.removeAllViews();
        int size = types.size();
        TextView[] views = new TextView[size];
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(activity, 20));
        params.setMargins(ScreenUtils.dip2px(activity, 7), ScreenUtils.dip2px(activity, 5), ScreenUtils.dip2px(activity, 7), ScreenUtils.dip2px(activity, 5));
        for (int i = 0; i < size; i++) {
            views[i] = new TextView(activity);
            views[i].setPadding(ScreenUtils.dip2px(activity, 10), 0, ScreenUtils.dip2px(activity, 10), 0);
            // The dp_12 dimension is read in pixels and converted to sp, which setTextSize expects
            // by default.
            views[i].setTextSize(ScreenUtils.px2sp(activity, getResources().getDimension(R.dimen.dp_12)));
            views[i].setText("" + types.get(i));
            views[i].setGravity(Gravity.CENTER);
            views[i].setSingleLine(true);
            views[i].setEllipsize(TextUtils.TruncateAt.END);
            if (typePos == i) {
                views[i].setTextColor(Color.parseColor("#ffffff"));
                views[i].setBackgroundResource(R.drawable.round_999999_10);
            } else {
                views[i].setTextColor(Color.parseColor("#828282"));
                views[i].setBackgroundResource(R.drawable.round_stroke_999999_10);
            }
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            views[finalI].setOnClickListener(view -> {
                typePos = finalI;
                for (int j = 0; j < views.length; j++) {
                    if (typePos == j) {
                        views[j].setTextColor(Color.parseColor("#ffffff"));
                        views[j].setBackgroundResource(R.drawable.round_999999_10);
                    } else {
                        views[j].setTextColor(Color.parseColor("#828282"));
                        views[j].setBackgroundResource(R.drawable.round_stroke_999999_10);
                    }
                }
            });
            flowLayout.addView(views[i], params);
        }
    }

    /**
     * Opens the gallery for one image with camera capture allowed, cropping off and compression
     * on; the single-direct-return setting hands back the pick right away.
     */
    private void chooseAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                // 是否开启旋转功能
                .rotateEnabled(false)
                // 裁剪是否可放大缩小图片
                .scaleEnabled(true)
                // 裁剪框是否可拖拽
                .isDragFrame(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Uses the compressed file's path, which compression enabled above
                        // provides; an empty result or cancel does nothing.
                        if (result.size() > 0) {
                            upload(result.get(0).getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the file to api/Common/upload. On success with data, the returned url is appended to
     * imgs and the grid refreshes; error or failure leaves imgs unchanged.
     */
    private void upload(String fileUrl) {
        RestClient.builder()
                .url("api/Common/upload")
                .file(fileUrl)
                .success(response -> {
                    BaseDataResponse<Upload> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<Upload>>() {
                    });
                    if (result.getData() != null) {
                        Upload upload = result.getData();
                        imgs.add(upload.url);
                        imgsAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .upload();
    }
}
