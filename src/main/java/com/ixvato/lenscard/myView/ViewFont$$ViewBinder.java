/*
 * Connects a ViewFont to the views inside a layout. bind looks up each required view by resource
 * id in source through the Finder, casts it to the type of the matching ViewFont field and stores
 * it there. Views that also have a click handler get a debouncing listener that calls the matching
 * ViewFont method. unbind undoes the field half by setting every bound field back to null.
 * ViewFont's @Bind and @OnClick annotations carry the same ids, so ids, field names and method
 * names here must stay in step with that class.
 */
package com.ixvato.lenscard.myView;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.LensCard.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ViewFont$$ViewBinder<T extends com.ixvato.lenscard.myView.ViewFont> implements ButterKnife.ViewBinder<T> {
  /**
   * ViewFont's constructor calls ButterKnife.bind(this, rootView), so target is that ViewFont and
   * source is its inflated root. The constructor uses bound fields only after this returns. Every
   * lookup is required: an id absent from source stops binding with an exception whose message
   * includes the quoted field or method text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows one pattern. findRequiredView fetches the view, then castView
    // checks it against the field's declared type, so a layout view of the wrong class fails here
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.view_font_tv_size_font, "field 'mTvShowSizeText'");
    target.mTvShowSizeText = finder.castView(view, R.id.view_font_tv_size_font, "field 'mTvShowSizeText'");
    view = finder.findRequiredView(source, R.id.view_font_seekbar_textSize, "field 'mSbSizeText'");
    target.mSbSizeText = finder.castView(view, R.id.view_font_seekbar_textSize, "field 'mSbSizeText'");
    view = finder.findRequiredView(source, R.id.view_font_et, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.view_font_et, "field 'mEtInput'");
    // mViewFont, mViewSize, mViewMoving, mViewColor and mViewEditTextContent are the five panels
    // that ViewFont.showGroup switches between.
    view = finder.findRequiredView(source, R.id.viewFontViewFonts, "field 'mViewFont'");
    target.mViewFont = finder.castView(view, R.id.viewFontViewFonts, "field 'mViewFont'");
    view = finder.findRequiredView(source, R.id.viewFontsViewSize, "field 'mViewSize'");
    target.mViewSize = finder.castView(view, R.id.viewFontsViewSize, "field 'mViewSize'");
    view = finder.findRequiredView(source, R.id.viewFontViewMoving, "field 'mViewMoving'");
    target.mViewMoving = finder.castView(view, R.id.viewFontViewMoving, "field 'mViewMoving'");
    view = finder.findRequiredView(source, R.id.viewFontViewColor, "field 'mViewColor'");
    target.mViewColor = finder.castView(view, R.id.viewFontViewColor, "field 'mViewColor'");
    view = finder.findRequiredView(source, R.id.viewFontViewEdittext, "field 'mViewEditTextContent'");
    target.mViewEditTextContent = finder.castView(view, R.id.viewFontViewEdittext, "field 'mViewEditTextContent'");
    view = finder.findRequiredView(source, R.id.layout_properties_text, "field 'layoutProperties'");
    target.layoutProperties = finder.castView(view, R.id.layout_properties_text, "field 'layoutProperties'");
    // For ids that back both a field and a handler, the same view is stored and then given the
    // listener, so the description names both for the error text.
    view = finder.findRequiredView(source, R.id.viewFontTextColorTool, "field 'mTvcolor' and method 'colorToolsOnclick'");
    target.mTvcolor = finder.castView(view, R.id.viewFontTextColorTool, "field 'mTvcolor'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts after the first click has run. A quick double tap therefore calls colorToolsOnclick
    // once, and every listener below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds target directly, independent of the fields that unbind clears.
        target.colorToolsOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFontTextMovingTool, "field 'mTvMove' and method 'moveToolOnclick'");
    target.mTvMove = finder.castView(view, R.id.viewFontTextMovingTool, "field 'mTvMove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToolOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFontTextSizeTool, "field 'mTvSize' and method 'sizeToolsOnclick'");
    target.mTvSize = finder.castView(view, R.id.viewFontTextSizeTool, "field 'mTvSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sizeToolsOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFontTextFontTool, "field 'mTvFont' and method 'fontToolsOnclick'");
    target.mTvFont = finder.castView(view, R.id.viewFontTextFontTool, "field 'mTvFont'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontToolsOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFontTextEdittexTool, "field 'mTvEdit' and method 'tvEditOnclick'");
    target.mTvEdit = finder.castView(view, R.id.viewFontTextEdittexTool, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvEditOnclick();
      }
    });
    // The add-text view is not in ViewFont's enableTools or disableTools lists, so
    // setOnClickListener here leaves it clickable while the other tools start disabled.
    view = finder.findRequiredView(source, R.id.viewFontTvAddText, "field 'mTvNewText' and method 'AddText'");
    target.mTvNewText = finder.castView(view, R.id.viewFontTvAddText, "field 'mTvNewText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddText();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFontTextDeleteTool, "field 'mTvDelete' and method 'deleteOnclick'");
    target.mTvDelete = finder.castView(view, R.id.viewFontTextDeleteTool, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_font_tv_font_current, "field 'mTvShowFontCurrent'");
    target.mTvShowFontCurrent = finder.castView(view, R.id.view_font_tv_font_current, "field 'mTvShowFontCurrent'");
    view = finder.findRequiredView(source, R.id.view_font_spiner_forUpCard, "field 'mSpinnerTypeText'");
    target.mSpinnerTypeText = finder.castView(view, R.id.view_font_spiner_forUpCard, "field 'mSpinnerTypeText'");
    // mBtDoneAddTextAdmin is package-private in ViewFont; this class can assign it because both
    // share the package.
    view = finder.findRequiredView(source, R.id.view_font_ibt_OK_ForUpCard, "field 'mBtDoneAddTextAdmin' and method 'DoneAddTextOnclick'");
    target.mBtDoneAddTextAdmin = finder.castView(view, R.id.view_font_ibt_OK_ForUpCard, "field 'mBtDoneAddTextAdmin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DoneAddTextOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.properties_tv_font, "field 'mTvPropertiesFont'");
    target.mTvPropertiesFont = finder.castView(view, R.id.properties_tv_font, "field 'mTvPropertiesFont'");
    view = finder.findRequiredView(source, R.id.properties_tv_size, "field 'mTvPropertiesSize'");
    target.mTvPropertiesSize = finder.castView(view, R.id.properties_tv_size, "field 'mTvPropertiesSize'");
    view = finder.findRequiredView(source, R.id.properties_tv_color, "field 'mTvPropertiesColor'");
    target.mTvPropertiesColor = finder.castView(view, R.id.properties_tv_color, "field 'mTvPropertiesColor'");
    // The three alignment views each call a handler that notifies the listener and then highlights
    // the pressed view.
    view = finder.findRequiredView(source, R.id.properties_tv_left, "field 'mTvPropertiesSetLeft' and method 'LeftOnclick'");
    target.mTvPropertiesSetLeft = finder.castView(view, R.id.properties_tv_left, "field 'mTvPropertiesSetLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LeftOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.properties_tv_right, "field 'mTvPropertiesSetRight' and method 'RightOnclick'");
    target.mTvPropertiesSetRight = finder.castView(view, R.id.properties_tv_right, "field 'mTvPropertiesSetRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RightOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.properties_tv_center, "field 'mTvPropertiesSetCenter' and method 'CenterOnclick'");
    target.mTvPropertiesSetCenter = finder.castView(view, R.id.properties_tv_center, "field 'mTvPropertiesSetCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CenterOnclick();
      }
    });
    // The clear-text and back buttons have a handler but no field, so they are looked up only to
    // attach the listener and do not appear in unbind.
    view = finder.findRequiredView(source, R.id.view_font_ibt_delete_text2, "method 'emptyEditTextOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyEditTextOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_main_tool_editor_text_ibt_back, "method 'backOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
  }

  /**
   * Clears the 25 bound fields in the order bind set them. The views themselves and the listeners
   * attached in bind stay as they are.
   */
  @Override public void unbind(T target) {
    target.mTvShowSizeText = null;
    target.mSbSizeText = null;
    target.mEtInput = null;
    target.mViewFont = null;
    target.mViewSize = null;
    target.mViewMoving = null;
    target.mViewColor = null;
    target.mViewEditTextContent = null;
    target.layoutProperties = null;
    target.mTvcolor = null;
    target.mTvMove = null;
    target.mTvSize = null;
    target.mTvFont = null;
    target.mTvEdit = null;
    target.mTvNewText = null;
    target.mTvDelete = null;
    target.mTvShowFontCurrent = null;
    target.mSpinnerTypeText = null;
    target.mBtDoneAddTextAdmin = null;
    target.mTvPropertiesFont = null;
    target.mTvPropertiesSize = null;
    target.mTvPropertiesColor = null;
    target.mTvPropertiesSetLeft = null;
    target.mTvPropertiesSetRight = null;
    target.mTvPropertiesSetCenter = null;
  }
}
