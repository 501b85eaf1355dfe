/*
 * Builds and runs the text-editing toolbar for a card. The constructor inflates the tool layout
 * into a parent, binds its views, sets up the colour picker, size seek bar, font list and
 * text-type spinner, and leaves the tools disabled. Tool clicks go through showGroup, which closes
 * all five panels before opening the requested one and highlights the tool that opened it. Edits
 * to text, size, font, colour and alignment are kept in this object and reported to the
 * ViewFontListener. applyTextInfo loads a selected AlignedCard's values back into the controls,
 * and isAddingNew, textSize, fontPath, textColorValue and selectedType are the shared state that
 * saveText sends.
 */
package com.ixvato.lenscard.myView;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.AppCompatSpinner;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.adapter.FontAdapter;
import com.ixvato.lenscard.card.AlignedCard;
import com.ixvato.lenscard.colorView.ColorPickerPanel;
import com.ixvato.lenscard.custom.EditextGetKeyBack;
import com.ixvato.lenscard.model.CardData;
import com.ixvato.lenscard.util.CommonUtil;
import com.ixvato.lenscard.util.DataKeys;
import com.ixvato.lenscard.util.KeyboardUtil;

import java.io.IOException;

public class ViewFont {

    /**
     * True while the input panel is adding a new text rather than editing the selected one. It
     * decides whether applyTextInfo closes the input panel, and whether showGroup opens the
     * keyboard.
     */
    public boolean isAddingNew = false;
    public Context context;
    /**
     * Card data used to fill the input from the type spinner. When null, the spinner gets no
     * adapter and is hidden in add mode.
     */
    CardData textStore;
    /**
     * Key chosen in the type spinner and sent with saveText. It stays null until the spinner
     * reports a selection, so it is always null when textStore is null.
     */
    String selectedType;
    @Bind(R.id.view_font_tv_size_font)
    public TextView mTvShowSizeText;
    @Bind(R.id.view_font_seekbar_textSize)
    public VerticalSeekBar mSbSizeText;
    @Bind(R.id.view_font_et)
    public EditextGetKeyBack mEtInput;
    @Bind(R.id.viewFontViewFonts)
    public LinearLayout mViewFont;
    @Bind(R.id.viewFontsViewSize)
    public RelativeLayout mViewSize;
    @Bind(R.id.viewFontViewMoving)
    public RelativeLayout mViewMoving;
    @Bind(R.id.viewFontViewColor)
    public RelativeLayout mViewColor;
    @Bind(R.id.viewFontViewEdittext)
    public RelativeLayout mViewEditTextContent;
    @Bind(R.id.layout_properties_text)
    public RelativeLayout layoutProperties;
    @Bind(R.id.viewFontTextColorTool)
    public TextView mTvcolor;
    @Bind(R.id.viewFontTextMovingTool)
    public TextView mTvMove;
    @Bind(R.id.viewFontTextSizeTool)
    public TextView mTvSize;
    @Bind(R.id.viewFontTextFontTool)
    public TextView mTvFont;
    @Bind(R.id.viewFontTextEdittexTool)
    public TextView mTvEdit;
    @Bind(R.id.viewFontTvAddText)
    public TextView mTvNewText;
    @Bind(R.id.viewFontTextDeleteTool)
    public TextView mTvDelete;
    @Bind(R.id.view_font_tv_font_current)
    public TextView mTvShowFontCurrent;
    @Bind(R.id.view_font_spiner_forUpCard)
    public AppCompatSpinner mSpinnerTypeText;
    @Bind(R.id.view_font_ibt_OK_ForUpCard)
    Button mBtDoneAddTextAdmin;
    /****
     * properties panel
     ******/
    @Bind(R.id.properties_tv_font)
    public TextView mTvPropertiesFont;
    @Bind(R.id.properties_tv_size)
    public TextView mTvPropertiesSize;
    @Bind(R.id.properties_tv_color)
    public TextView mTvPropertiesColor;
    @Bind(R.id.properties_tv_left)
    public TextView mTvPropertiesSetLeft;
    @Bind(R.id.properties_tv_right)
    public TextView mTvPropertiesSetRight;
    @Bind(R.id.properties_tv_center)
    public TextView mTvPropertiesSetCenter;
    //list of fonts
    String[] fontFiles;
    ListView fontListView;
    private View rootView;
    private ViewFontListener callback;
    /**
     * Spinner entries in display order: spinner position i maps to typeNames[i], which is also the
     * key passed to textStore.getFieldByKey.
     */
    private String[] typeNames = {DataKeys.companyKey, DataKeys.sloganKey,
            DataKeys.nameKey, DataKeys.jobKey, DataKeys.positionKey,
            DataKeys.addressKey, DataKeys.mobileKey, DataKeys.faxKey,
            DataKeys.emailKey, DataKeys.webKey, DataKeys.facebookKey,
            DataKeys.twitterKey, DataKeys.skypeKey};
    /**
     * Size sent with saveText; 40 until the seek bar moves or applyTextInfo loads a card. fontPath
     * and textColorValue start null and are sent as null until a font or colour is chosen or
     * loaded.
     */
    private int textSize = 40;
    private String textColorValue;
    private String fontPath;
    int toolTextColor = Color.WHITE;
    int selectedColor = Color.parseColor("#02ae9e");

    /**
     * Order matters here. Bound fields are usable only after ButterKnife.bind. disableTools runs
     * last because setOnClickListener, called during binding, makes a view clickable and would
     * undo an earlier setClickable(false). callback is assigned after initColorPicker and the
     * editor listeners are set up; this works because those listeners read callback when an event
     * fires.
     */
    public ViewFont(Context context, CardData textStore, ViewGroup parent,
                    ViewFontListener listener) {
        // get inflater
        this.context = context;
        this.textStore = textStore;
        LayoutInflater inflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // With a null root the layout's top-level layout attributes are not turned into
        // LayoutParams; addView below attaches it with parent's default params.
        rootView = inflater.inflate(
                R.layout.layout_main_tool_editor, null);
        ButterKnife.bind(this, rootView);
        mViewFont.setVisibility(View.GONE);

        parent.addView(rootView);

        //color chooser
        initColorPicker();
        // et done event
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done saves non-empty text with the current size, font, colour and type. It then
                // closes the input panel and keyboard whether or not anything was saved. Returning
                // false leaves the action to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!mEtInput.getText().toString().equals("")) {
                        callback.saveText(mEtInput.getText().toString(), textSize,
                                fontPath, textColorValue, selectedType);

                    }
                    hideGroup(mViewEditTextContent);
                    KeyboardUtil.hideKeyboard(ViewFont.this.context, mEtInput);
                }
                return false;
            }
        });
        mEtInput.setKeyImeChangeListener(new EditextGetKeyBack.OnKeyImeChangeListener() {
            @Override
            public void onKeyImeChange(int keyCode, KeyEvent event) {
                // Any key change reported by the edit text closes the input panel, whatever the
                // key code; the keyboard is not hidden here.
                hideGroup(mViewEditTextContent);
            }
        });
        this.callback = listener;
        //size seekbar
        mSbSizeText.setMax(200);
        mSbSizeText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Sizes below 25 are raised to 25: dragging to 10 shows 25, moves the bar to 25
                // and sends 25, while 120 passes through. fromUser is not checked, so progress set
                // from code in updateSizeDisplay takes the same path and also reaches
                // onSizeChanged.
                int size = progress < 25 ? 25 : progress;
                updateSizeDisplay(size);
                textSize = size;
                callback.onSizeChanged(size);
            }
        });
        // These start visible. AddText and tvEditOnclick later switch the spinner per mode, and
        // initTypeSpinner hides the whole input group.
        mSpinnerTypeText.setVisibility(View.VISIBLE);
        mBtDoneAddTextAdmin.setVisibility(View.VISIBLE);
        mEtInput.setVisibility(View.VISIBLE);
        //text type spinner
        initTypeSpinner();
        // load font list
        loadFontList();
        //disable all toolbar tools
        disableTools();
    }

    @OnClick(R.id.view_font_ibt_OK_ForUpCard)
    public void DoneAddTextOnclick() {
        // Unlike the keyboard Done action, this keeps the input panel open; empty text sends
        // nothing.
        if (!mEtInput.getText().toString().equals("")) {
            callback.saveText(mEtInput.getText().toString(), textSize,
                    fontPath, textColorValue, selectedType);
        }
    }

    @OnClick(R.id.view_font_ibt_delete_text2)
    public void emptyEditTextOnclick() {
        mEtInput.setText("");
    }

    @OnClick(R.id.layout_main_tool_editor_text_ibt_back)
    public void backOnclick() {
        callback.onBackRequested();
    }

    @OnClick(R.id.viewFontTextDeleteTool)
    public void deleteOnclick() {
        callback.onDeleteRequested();
    }

    @OnClick(R.id.viewFontTextMovingTool)
    public void moveToolOnclick() {
        showGroup(mViewMoving, mTvMove);
        callback.onMoveRequested();
    }

    @OnClick(R.id.viewFontTextSizeTool)
    public void sizeToolsOnclick() {
        showGroup(mViewSize, mTvSize);
    }

    @OnClick(R.id.viewFontTextFontTool)
    public void fontToolsOnclick() {
        showGroup(mViewFont, mTvFont);
    }

    @OnClick(R.id.viewFontTextEdittexTool)
    public void tvEditOnclick() {
        isAddingNew = false;
        // With isAddingNew false, showGroup opens the keyboard itself, so the call below requests
        // it a second time. The type spinner is hidden in this mode.
        mBtDoneAddTextAdmin.setText("Done");
        mSpinnerTypeText.setVisibility(View.GONE);
        showGroup(mViewEditTextContent, mTvEdit);
        KeyboardUtil.showKeyboard(context, mEtInput);
    }

    @OnClick(R.id.viewFontTextColorTool)
    public void colorToolsOnclick() {
        showGroup(mViewColor, mTvcolor);
    }

    // opens the input panel for a new text
    @OnClick(R.id.viewFontTvAddText)
    public void AddText() {
        mBtDoneAddTextAdmin.setText("Add");
        isAddingNew = true;
        if (textStore != null) {
            mSpinnerTypeText.setVisibility(View.VISIBLE);
        } else {
            mSpinnerTypeText.setVisibility(View.GONE);
        }
        // Passing null leaves every tool label in its idle colour. isAddingNew is set true before
        // this call, so showGroup does not open the keyboard.
        showGroup(mViewEditTextContent, null);
        if (CommonUtil.scaleDisabled) {
            layoutProperties.setVisibility(View.GONE);
        }
    }

    // apply text info
    public void applyTextInfo(AlignedCard textView) {
        // If the input panel was open for a new text, loading a card closes it and leaves add
        // mode; otherwise the panel's visibility is left alone.
        if (isAddingNew) {
            hideGroup(mViewEditTextContent);
            isAddingNew = false;
        }
        mEtInput.setText(textView.getText().toString());
        // The card's float size is truncated, so 42.7 shows as 42. The seek bar listener fired
        // through setProgress may store a clamped size, but textSize is reassigned from the card
        // below.
        updateSizeDisplay((int) textView.getTextSize());
        fontPath = textView.getFontUpload();
        if (fontFiles != null) {
            // Shows the card font's 1-based position, so a match at fontFiles[2] reads as 3
            // followed by the file name; with no match the previous label stays. getFontUpload
            // must be non-null here because equals is called on it.
            for (int i = 0; i < fontFiles.length; i++) {
                String s = fontFiles[i];
                if (textView.getFontUpload().equals(s)) {
                    mTvShowFontCurrent.setText((i + 1) + ". " + textView.getFontUpload());
                    break;
                }
            }
        }
        // Set selected color
        textColorValue = textView.getTextColorUpload();
        // set selected size
        textSize = (int) textView.getTextSize();
        try {
            // The properties panel is used only when scaling is disabled. A failure inside, such
            // as a colour string Color.parseColor cannot read, is printed and skips the remaining
            // steps, including the alignment highlight.
            if (CommonUtil.scaleDisabled) {
                layoutProperties.setVisibility(View.VISIBLE);
                layoutProperties.bringToFront();
                layoutProperties.invalidate();
                mTvPropertiesSize.setText("size: " + textSize);
                mTvPropertiesFont.setText(fontPath + "");
                mTvPropertiesColor.setBackgroundColor(Color.parseColor(textColorValue));
                // The first non-zero flag among left, right and center wins; when all three are
                // zero the previous highlight is kept.
                if (textView.getLeftUpload() != 0) {
                    highlightProperty(mTvPropertiesSetLeft);
                } else if (textView.getRightUpload() != 0) {
                    highlightProperty(mTvPropertiesSetRight);
                } else if (textView.getCenterUpload() != 0) {
                    highlightProperty(mTvPropertiesSetCenter);
                }
            } else {
                layoutProperties.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setProgress is limited to the bar's 0 to 200 range. When the bar value changes, the seek bar
     * listener clamps it to at least 25 and rewrites this label: a size of 250 ends with label and
     * bar at 200, and 10 ends at 25.
     */
    public void updateSizeDisplay(int size) {
        mTvShowSizeText.setText(size + "");
        mSbSizeText.setProgress(size);

    }

    public void loadFontList() {
        // Loads only once; later calls do nothing while fontFiles holds entries. On IOException
        // fontFiles stays null and the list gets no adapter or click handler.
        if (fontFiles == null || fontFiles.length <= 0) {
            AssetManager assetManager = context.getAssets();
            try {

                // AssetManager.list returns names inside CommonUtil.fontsFolder, not full paths.
                // These names are what fontPath and onFontChanged receive.
                fontFiles = assetManager.list(CommonUtil.fontsFolder);
                fontListView = (ListView) rootView
                        .findViewById(R.id.view_font_hlview_font);

                final FontAdapter adapter = new FontAdapter(context,
                        fontFiles);

                fontListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                fontListView
                        .setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // set for Card
                                fontPath = fontFiles[position];
                                callback.onFontChanged(fontFiles[position]);
                                adapter.setSelectedPosition(position);
                                adapter.notifyDataSetChanged();
                                mTvShowFontCurrent.setText((position + 1)
                                        + ". " + fontFiles[position]);
                            }
                        });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void initColorPicker() {
        // The panel is built into mViewColor and not kept in a field. A picked colour string is
        // reported first and then stored for saveText.
        new ColorPickerPanel(context, mViewColor)
                .setColorListener(new ColorPickerPanel.ColorListener() {
                    @Override
                    public void onColorChanged(String color) {
                        callback.onColorChanged(color);
                        textColorValue = color;
                    }
                });
    }

    public void hideAllPanels() {
        try {
            hideGroup(mViewEditTextContent);
            hideGroup(mViewColor);
            hideGroup(mViewFont);
            hideGroup(mViewSize);
            hideGroup(mViewMoving);
            // Closing all panels also leaves add mode. The properties panel is closed only when
            // scaling is disabled, matching where applyTextInfo shows it.
            isAddingNew = false;
            if (CommonUtil.scaleDisabled) {
                hideGroup(layoutProperties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Boolean isAllHidden() {
        // isShown is false when any ancestor is hidden, so this is also true when the whole tool
        // view is hidden. The properties panel is not checked.
        return !mViewColor.isShown() && !mViewEditTextContent.isShown()
                && !mViewFont.isShown() && !mViewSize.isShown()
                && !mViewMoving.isShown();

    }

    public void hideGroup(ViewGroup group) {
        // A panel that is not currently shown, including one whose parent is hidden, keeps its
        // visibility flag and gets no fade-out.
        if (group.isShown()) {
            group.setVisibility(View.GONE);
            group.setAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.fade_out));
        }
    }

    public void setToolColor(TextView toolTV, int color) {
        try {
            toolTV.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGroup(ViewGroup group, TextView toolTextView) {
        try {
            // The five panels are closed and the six tool labels reset before the requested panel
            // opens, so at most one of these panels is visible afterwards. Only
            // Resources.NotFoundException is caught, as from a missing animation resource.
            hideGroup(mViewColor);
            hideGroup(mViewFont);
            hideGroup(mViewSize);
            hideGroup(mViewMoving);
            hideGroup(mViewEditTextContent);
            setToolColor(mTvcolor, toolTextColor);
            setToolColor(mTvEdit, toolTextColor);
            setToolColor(mTvFont, toolTextColor);
            setToolColor(mTvMove, toolTextColor);
            setToolColor(mTvSize, toolTextColor);
            setToolColor(mTvDelete, toolTextColor);
            if (group != null) {
                group.setVisibility(View.VISIBLE);
                group.setAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.fade_in));
                if (group == mViewEditTextContent && !isAddingNew) {
                    KeyboardUtil.showKeyboard(context, mEtInput);
                }
            }
            if (toolTextView != null) {
                setToolColor(toolTextView, selectedColor);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void enableTools() {
        try {
            // The size label is greyed and enabled together with the tools. The add-text label is
            // in neither list.
            TextView[] tools = {mTvcolor, mTvDelete, mTvEdit, mTvFont, mTvMove, mTvSize, mTvShowSizeText};
            for (int i = 0; i < tools.length; i++) {
                tools[i].setTextColor(Color.WHITE);
                tools[i].setClickable(true);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void disableTools() {
        try {
            TextView[] tools = {mTvcolor, mTvDelete, mTvEdit, mTvFont, mTvMove, mTvSize, mTvShowSizeText};
            for (int i = 0; i < tools.length; i++) {
                tools[i].setTextColor(Color.parseColor("#8c8c8c"));
                tools[i].setClickable(false);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void hideEditText() {
        try {
            mViewEditTextContent.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initTypeSpinner() {
        // Without card data no adapter or selection listener is set, so the spinner stays empty
        // and selectedType stays null.
        if (textStore != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, typeNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerTypeText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    selectedType = typeNames[position];
                    // The stored field for the chosen key replaces the typed text, or clears it
                    // when empty. getFieldByKey must not return null for any key in typeNames.
                    if (!textStore.getFieldByKey(selectedType).isEmpty()) {
                        mEtInput.setText(textStore.getFieldByKey(selectedType));
                    } else {
                        mEtInput.setText("");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            mSpinnerTypeText.setAdapter(adapter);
        }
        // Runs whether or not textStore is set, so the input panel always starts hidden after
        // construction.
        mViewEditTextContent.setVisibility(View.GONE);

    }

    @OnClick(R.id.properties_tv_left)
    public void LeftOnclick() {
        callback.onAlignLeft();
        highlightProperty(mTvPropertiesSetLeft);

    }

    @OnClick(R.id.properties_tv_right)
    public void RightOnclick() {
        callback.onAlignRight();
        highlightProperty(mTvPropertiesSetRight);
    }

    @OnClick(R.id.properties_tv_center)
    public void CenterOnclick() {
        callback.onAlignCenter();
        highlightProperty(mTvPropertiesSetCenter);
    }

    /**
     * After this call exactly one of the three alignment labels is gray and the other two are
     * white.
     */
    public void highlightProperty(TextView clickedView) {
        mTvPropertiesSetLeft.setBackgroundColor(Color.WHITE);
        mTvPropertiesSetCenter.setBackgroundColor(Color.WHITE);
        mTvPropertiesSetRight.setBackgroundColor(Color.WHITE);
        clickedView.setBackgroundColor(Color.GRAY);
    }

    public abstract static class ViewFontListener {

        public abstract void onAlignCenter();

        public abstract void onAlignRight();

        public abstract void onAlignLeft();

        /**
         * Called with the input text, the current textSize, fontPath, textColorValue and
         * selectedType; the last three may be null until chosen or loaded.
         */
        public abstract void saveText(String text, int textSize, String fontPath, String color, String type);

        /**
         * callback for delete event
         */
        public abstract void onDeleteRequested();

        /**
         * callback for text movement
         */
        public abstract void onMoveRequested();

        /**
         * callback for change color
         */
        public abstract void onColorChanged(String color);

        /**
         * callback for change size
         */
        public abstract void onSizeChanged(float textSize);

        /**
         * callback for change font
         */
        public abstract void onFontChanged(String font);

        public abstract void onBackRequested();

    }

}
