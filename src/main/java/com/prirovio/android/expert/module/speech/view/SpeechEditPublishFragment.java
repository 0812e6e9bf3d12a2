/*
 * Edits or publishes one LiveRecord: initArgument reads the mode and the record from the
 * arguments, and onCreateView binds the views, renders the record and asks the presenter for all
 * categories and for the server copy of the record. The user can rename by swapping the title
 * label for an editor, pick a category from a cached dialog, toggle tag chips that write straight
 * into the record's tag list, and replace the cover through a pick-then-crop pair of activity
 * results. The publish button copies title, cover and category into liveRecord and hands it to
 * presenter.edit. Presenter results come back through onDelete, onAllClassifyCategories,
 * onRemoteSync and onEditCompleted. initArgument must have supplied a non-null record before
 * onCreateView, which dereferences it without a check.
 */
package com.prirovio.android.expert.module.speech.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.PrirovioPlatformAgreementFragment;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.speech.model.bean.ClassifySpeeches;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.model.bean.WorksCategory;
import com.prirovio.android.expert.module.speech.presenter.SpeechEditPublishPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSTagView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Listens for its own cover-image clicks and receives the presenter's callbacks; liveRecord,
 * selectedCategory and square_material are the shared state that the click handlers and callbacks
 * read and overwrite.
 */
public class SpeechEditPublishFragment extends BaseFragment<SpeechEditPublishPresenter> implements SpeechEditPublishPresenter.SpeechEditPublishCallback, View.OnClickListener {
    private ImageView iv_cover;
    private KSHTitleBar titleBar;
    private EditText et_speech_title;
    private TextView tv_speech_title;
    private TextView tv_speech_classification;
    private TextView tv_delete;
    private TextView tv_publish;
    /**
     * 0 编辑   1  发布
     */
    private int type;
    /**
     * Replaced whole by onRemoteSync; its tag list is added to and removed from directly by the
     * tag chips, so it always reflects the chips' current selection.
     */
    private LiveRecord liveRecord;
    private FlowLayout flowLayout;
    private TextView tv_add_tag;
    /**
     * Cached with dialog so repeat taps reuse it; onAllClassifyCategories nulls both so the next
     * tap rebuilds them with the loaded categories.
     */
    private View classifyDialogView;
    private Dialog dialog;
    /**
     * 从服务器获取的所有分类
     */
    private List<ClassifySpeeches> categories;
    /**
     * Never null after renderLiveRecord; dialog taps overwrite its id and name instead of
     * replacing the object, and publish writes it into the record.
     */
    private WorksCategory selectedCategory;
    /**
     * The chip highlighted in the category dialog, kept so a new pick can unselect the previous
     * one.
     */
    private KSTagView selectedTagView;
    public static final String ARG_TYPE = "type";
    public static final String ARG_LIVERECORD = "liveRecord";
    public static final int TYPE_EDIT = 0;
    public static final int TYPE_PUBLISH = 1;
    /**
     * Cover address: starts as the record's value and is replaced by the cropped file URI; publish
     * writes it back only when non-null.
     */
    private String square_material;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        type = arg.getInt(ARG_TYPE, TYPE_EDIT);
        // May be null; only the square_material copy is guarded here, while onCreateView
        // dereferences the record regardless.
        liveRecord = (LiveRecord) arg.getSerializable(ARG_LIVERECORD);
        if (liveRecord != null){
            square_material = liveRecord.getSquare_material();
        }
    }

    @Override
    public SpeechEditPublishPresenter getPresenter() {
        return new SpeechEditPublishPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speech_edit_publish, null);

        // 进入页面时隐藏软键盘
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        titleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        et_speech_title = (EditText) view.findViewById(R.id.et_speech_title);
        tv_speech_title = (TextView) view.findViewById(R.id.tv_speech_title);
        tv_speech_classification = (TextView) view.findViewById(R.id.tv_speech_classification);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        tv_add_tag = (TextView) view.findViewById(R.id.tv_add_tag);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_publish = (TextView) view.findViewById(R.id.tv_publish);
        // The text entered in the dialog, limited to 20, goes to addTag, which ignores empty
        // input.
        tv_add_tag.setOnClickListener(v -> {
            DialogUtil.showEditDialogWithHintTitle(context, "自定义标签", "", "", "确定", "取消", false, 20, this::addTag);
        });
        // Deletion is requested only after the user confirms; the outcome arrives in onDelete.
        tv_delete.setOnClickListener(v -> DialogUtil.showDialog(context, "提示", "是否永久删除这条语音？删除后不可恢复", "取消", "删除",
                new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteSpeech(SpeechEditPublishFragment.this, liveRecord);
                    }
                }));
        // Swaps the read-only label for the editor and puts the cursor after the existing text,
        // then raises the keyboard.
        tv_speech_title.setOnClickListener(v -> {
            tv_speech_title.setVisibility(View.GONE);
            et_speech_title.setVisibility(View.VISIBLE);
            et_speech_title.setSelection(Math.max(et_speech_title.getText().length(), 0));
            et_speech_title.requestFocus();
            showInputMethod(et_speech_title);
        });
        // 限制文字输入数量
        TextUtil.limitEdit(et_speech_title, 30);
        view.findViewById(R.id.ll_classify).setOnClickListener(v -> {
            // The category dialog view is built on the first tap from whatever categories have
            // arrived by then, and is built again on the next tap after categories load.
            if (classifyDialogView == null) {
                initClassifyDialogView();
            }
            if (dialog == null) {
                dialog = DialogUtil.showCustomDialog(context, classifyDialogView);
            } else {
                dialog.show();
            }
        });
        view.findViewById(R.id.tv_copyright).setOnClickListener(v -> jumpToH5("知识产权承诺", Config.WEB_RIGHT_PLEDGE));
        view.findViewById(R.id.tv_speech_rule).setOnClickListener(v -> jumpToH5("语音功能使用规则", Config.WEB_SPEECH_RULE));
        // Touches outside the editor hide the keyboard; on hide the edited text is copied back to
        // the label and the label is shown again.
        context.setOnKeyboardHideListener(new BaseActivity.OnKeyboardHideListener() {
            @Override
            public void onKeyboardHide(MotionEvent event) {
                tv_speech_title.setVisibility(View.VISIBLE);
                et_speech_title.setVisibility(View.GONE);
                tv_speech_title.setText(et_speech_title.getText());
            }

            @Override
            public boolean shouldHideKeyboard(MotionEvent event) {
                return !context.isTouchInside(et_speech_title, event);
            }
        });
        tv_publish.setText(type == TYPE_EDIT ? "保存修改" : "确认发布");
        titleBar.setTitleText(type == TYPE_EDIT ? "编辑语音" : "发布语音");
        // 点击确认
        tv_publish.setOnClickListener(v -> {
            // The title is taken from the editor, which holds the latest text even if the label
            // was not yet refreshed.
            liveRecord.setWorks_name(et_speech_title.getText().toString());
            if (square_material != null) {
                liveRecord.setSquare_material(square_material);
            }
            liveRecord.setWorks_category(selectedCategory);
            // The result returns through onEditCompleted.
            presenter.edit(type, liveRecord);
        });
        iv_cover.setOnClickListener(this);
        // The local record is drawn first so the screen is filled at once; onRemoteSync redraws it
        // if the server returns a copy.
        renderLiveRecord();
        presenter.getAllClassifyCategories(this);
        presenter.checkRemoteLiveRecord(this, liveRecord.getLive_id());
        return view;
    }

    /**
     * 跳转到H5
     *
     * @param title
     * @param url
     */
    private void jumpToH5(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
    }

    /**
     * Fills every view from liveRecord. A missing category becomes an empty WorksCategory and
     * missing tags an empty list, so later code can use both without null checks. The chip layout
     * is cleared first so a second render, as from onRemoteSync, does not stack chips; each listed
     * tag is already in the list, so addTag's contains check leaves the list being iterated
     * unchanged.
     */
    private void renderLiveRecord() {
        CPVImageLoader.getInstance().load(context, liveRecord.getSquare_material()).setPlaceHolder(R.drawable.live_record_add).into(iv_cover);
        tv_speech_title.setText(liveRecord.getWorks_name());
        et_speech_title.setText(liveRecord.getWorks_name());
        selectedCategory = liveRecord.getWorks_category();
        if (selectedCategory == null) {
            selectedCategory = new WorksCategory();
        }
        tv_speech_classification.setText(selectedCategory.getCategory_name());
        if (liveRecord.getTags() == null) {
            liveRecord.setTags(new ArrayList<>());
        }
        flowLayout.removeAllViews();
        for (String tag : liveRecord.getTags()) {
            addTag(tag);
        }
    }

    /**
     * Adds one selected chip for tagContent. On an empty layout it first adds the "add" chip and
     * hides tv_add_tag. New chips go to index 0, so the add chip stays last and the newest tag
     * comes first: adding "a" then "b" gives [b, a, add].
     */
    private void addTag(String tagContent) {
        if (TextUtils.isEmpty(tagContent)) return;
        if (flowLayout.getChildCount() == 0) {
            // 第一个显示为自定义按钮
            KSTagView tagView = new KSTagView(context);
            tagView.setText("添加标签");
            tagView.setSelectedBackground(R.drawable.shape_bg_speech_tag_selected);
            tagView.setUnSelectedBackground(R.drawable.shape_bg_speech_tag);
            tagView.setSelectedTextColor(Color.WHITE);
            tagView.setGravity(Gravity.CENTER);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_add_tag);
            tagView.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(context, 10.0f));
            tagView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tagView.setUnSelectedTextColor(Color.parseColor("#00A6ED"));
            tagView.setSelected(false);
            FlowLayout.LayoutParams params =
                    new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(context, 29f));
            params.setMargins(0, DeviceUtil.getPixelFromDip(context, 10f),
                    DeviceUtil.getPixelFromDip(context, 10f),
                    0);
            tagView.setLayoutParams(params);
            tagView.setOnClickListener(v -> DialogUtil.showEditDialogWithHintTitle(context, "自定义标签", "", "", "确定", "取消", false, 20, this::addTag));
            tv_add_tag.setVisibility(View.GONE);
            flowLayout.addView(tagView);
        }
        KSTagView tagView = new KSTagView(context);
        tagView.setText(tagContent);
        tagView.setSelectedBackground(R.drawable.shape_bg_speech_tag_selected);
        tagView.setUnSelectedBackground(R.drawable.shape_bg_speech_tag);
        tagView.setSelectedTextColor(Color.WHITE);
        tagView.setGravity(Gravity.CENTER);
        tagView.setUnSelectedTextColor(Color.parseColor("#00A6ED"));
        tagView.setSelected(true);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                DeviceUtil.getPixelFromDip(context, 29f));
        params.setMargins(0, DeviceUtil.getPixelFromDip(context, 10f),
                DeviceUtil.getPixelFromDip(context, 10f), 0);
        tagView.setLayoutParams(params);
        // A duplicate text still gets a second chip but is listed only once.
        if (!liveRecord.getTags().contains(tagContent)) {
            liveRecord.getTags().add(tagContent);
        }
        // Deselecting removes the text from the record's tags while leaving the chip visible;
        // reselecting adds it back, so only selected chips end up saved.
        tagView.setOnClickListener(v -> {
            if (tagView.isSelected()) {
                liveRecord.getTags().remove(tagView.getText().toString());
            } else {
                liveRecord.getTags().add(tagView.getText().toString());
            }
            tagView.setSelected(!tagView.isSelected());
        });
        flowLayout.addView(tagView, 0);
    }

    /**
     * Only the cover image is handled: it opens the gallery picker under request code 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * Request 1 skips the result code and checks only that data is present, then starts the
     * presenter's crop intent under request code 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (data != null){
                    startActivityForResult(presenter.crop(context, data), 2);
                }
                break;
            case 2:
              // Code 2 runs only when the crop succeeded. The crop output path is turned into a file
              // URI for both the image loader and square_material.
              if (resultCode != Activity.RESULT_OK) break;
              String imagePath = "file://" +  presenter.getCropPath();
                CPVImageLoader.getInstance().load(context, imagePath).setPlaceHolder(R.drawable.live_record_add).into(iv_cover);
                square_material = imagePath;
                break;
        }
    }

    @Override
    public void onDelete(boolean isSuccess) {
        // The deleted record is broadcast, and the screen closes, only when isSuccess reports
        // success.
        if (!isSuccess) return;
        ObserveManager.getLiveRecordDelete().onNext(liveRecord);
        context.finish();
    }

    @Override
    public void onAllClassifyCategories(List<ClassifySpeeches> classifySpeeches) {
        categories = classifySpeeches;
        classifyDialogView = null;
        dialog = null;
    }

    @Override
    public void onRemoteSync(LiveRecord remoteLiveRecord) {
        if (remoteLiveRecord != null) {
            liveRecord = remoteLiveRecord;
            renderLiveRecord();
        }
    }

    @Override
    public void onEditCompleted(boolean success, String message) {
        if (success) {
            context.finish();
        }
        showToast(message);
    }

    /**
     * Builds one chip per loaded category, preselecting the chip whose id equals
     * selectedCategory's. A tap unselects the previous chip, copies the chosen id and name into
     * selectedCategory, updates the row label and closes the dialog. With no categories loaded the
     * dialog is empty.
     */
    private boolean initClassifyDialogView() {
        classifyDialogView = context.getLayoutInflater().inflate(R.layout.dialog_edit_speech_classification, null);
        FlowLayout flowLayout = (FlowLayout) classifyDialogView.findViewById(R.id.flowLayout);
        if (categories != null) {
            for (ClassifySpeeches category : categories) {
                KSTagView tagView = new KSTagView(context);
                tagView.setText(category.getCategory());
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                        DeviceUtil.getPixelFromDip(context, 29f));
                params.setMargins(0, DeviceUtil.getPixelFromDip(context, 10f),
                        DeviceUtil.getPixelFromDip(context, 10f), 0);
                tagView.setLayoutParams(params);
                tagView.setGravity(Gravity.CENTER);
                // selectedCategory is non-null here because renderLiveRecord runs in onCreateView,
                // before any tap can reach this code.
                if (selectedCategory.getCategory_id() == category.getCategory_id()) {
                    tagView.setSelected(true);
                    selectedTagView = tagView;
                }
                tagView.setOnClickListener(v -> {
                    if (selectedTagView != null) {
                        selectedTagView.setSelected(false);
                    }
                    tagView.setSelected(true);
                    selectedTagView = tagView;
                    selectedCategory.setCategory_id(category.getCategory_id());
                    selectedCategory.setCategory_name(category.getCategory());
                    tv_speech_classification.setText(category.getCategory());
                    // dialog is assigned when this view is first shown, so it is set by the time a
                    // chip can be tapped.
                    dialog.dismiss();
                });
                flowLayout.addView(tagView);
            }
        }
        return true;
    }
}
