/*
 * Edits a two-sided card. It loads a card's layout from the local database, from the server or
 * from JSON carried in the card, fits it into the front container, and places text items and
 * stickers on a front and a back card view. The static isFrontSide flag decides which side every
 * add, delete, align line and background choice applies to. All text items of both sides live in
 * the one textItems list and are told apart by getIsFrontOrBehind, and a ViewFont toolbar edits
 * whichever item setFocusedText last focused. Saving runs SaveFrontTask and then SaveBehindTask,
 * which write PNG captures of both sides and then either store the card locally and open the share
 * screen, or offer an upload built from the same text list.
 */
package com.ixvato.lenscard.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinhnguyen.photopickerHorizon.SelectMode;
import com.chinhnguyen.photopickerHorizon.intent.PhotoPickerIntentHorizon;
import com.chinhnguyen.sticker.widget.StickerView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.card.AlignedCard;
import com.ixvato.lenscard.card.BehindCardView;
import com.ixvato.lenscard.card.CardView;
import com.ixvato.lenscard.card.FrontCardView;
import com.ixvato.lenscard.model.Card;
import com.ixvato.lenscard.model.CardData;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.model.CardTextItem;
import com.ixvato.lenscard.model.ItemInfo;
import com.ixvato.lenscard.myView.BackgroundPicker;
import com.ixvato.lenscard.myView.DraggableTextView;
import com.ixvato.lenscard.myView.ViewFont;
import com.ixvato.lenscard.network.MyCallback;
import com.ixvato.lenscard.network.MyResponse;
import com.ixvato.lenscard.storage.CardFileStore;
import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.lenscard.util.BitmapUtil;
import com.ixvato.lenscard.util.CommonUtil;
import com.ixvato.lenscard.util.DataKeys;
import com.ixvato.lenscard.util.DateUtils;
import com.ixvato.lenscard.util.FileHelper;
import com.ixvato.photopiclens.activity.EditActivityHorizon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {
    @Bind(R.id.main_bt_frontcard)
    public Button mBtFront;
    @Bind(R.id.main_bt_behindcard)
    public Button mBtBehind;
    @Bind(R.id.main_view_this_card)
    public LinearLayout mViewThisCardFront;
    @Bind(R.id.main_view_card_behind)
    public LinearLayout mViewThisCardBehind;
    @Bind(R.id.acti_main_view_bGround)
    public LinearLayout mAddViewListBground;
    @Bind(R.id.main_bt_Background)
    public Button btBackground;
    @Bind(R.id.main_ibt_user)
    public Button mIbtUser;
    @Bind(R.id.main_ibt_upload)
    public Button mIbtUpload;
    @Bind(R.id.main_bt_demo_card)
    public Button mBtDemo;
    @Bind(R.id.main_screen)
    public LinearLayout mLayoutMainScreen;
    private FrontCardView frontCardView;
    private BehindCardView behindCardView;
    private ViewFont editToolbar;
    /**
     * Measured size of the front container, read in the runnable that showCard posts. Both sides
     * and every background choice fit the card into this box.
     */
    private int frontAreaWidth;
    private int frontAreaHeight;
    /**
     * Displayed card size in pixels after fitting. renderCard, renderBehindCard and background
     * selection all rewrite it, and save and upload send it as the card size.
     */
    private int cardWidth;
    private int cardHeight;
    /**
     * Card size taken from the card data and never scaled. Positions and text sizes from the data
     * are multiplied by the displayed size and divided by these to map them onto the card.
     */
    private int designWidth;
    private int designHeight;
    /**
     * Static, so the side choice is shared by every instance and outlives a single activity;
     * showCard resets it to the front. Every side test compares it with frontFlag or behindFlag.
     */
    static Boolean isFrontSide = true;
    /**
     * Text item the toolbar edits. setFocusedText(null) clears the item's focus flag but keeps
     * this reference, so the drag listeners check getCurrentFocus() before moving it.
     */
    private AlignedCard focusedText;
    private StickerView selectedSticker;
    float fitScale;
    BackgroundPicker backgroundPicker;
    Context context;
    Card card;
    CardData user;
    /**
     * Request code for the share screen. A RESULT_OK coming back under it finishes this activity.
     */
    public final int finishRequestCode = 1001;
    private final Boolean frontFlag = true;
    private final Boolean behindFlag = false;
    CardDetail cardDetail = null;
    /**
     * Index of the background picked for each side. 0 means none has been picked, and upload
     * refuses to start until both are non-zero.
     */
    int frontBackgroundId = 0;
    int behindBackgroundId = 0;
    String backgroundCategoryId = "";
    List<CardTextItem> frontTexts = new ArrayList<>();
    List<CardTextItem> behindTexts = new ArrayList<>();
    /**
     * Every text item on both sides, in the order they were created, with each item's
     * getIsFrontOrBehind telling its side. Save, upload, delete, tab-next and user switching all
     * walk this list.
     */
    List<AlignedCard> textItems = new ArrayList<>();
    /**
     * Incremented before each new text item and used as its view id, so ids stay unique within the
     * activity. Delete and tab-next match items by this id.
     */
    int textIdCounter = 0;
    /**
     * Chooses how the save chain ends. When true it shows the upload dialog; when false it stores
     * the card locally and opens the share screen.
     */
    boolean uploadMode = false;
    /**
     * Result flag shared by SaveFrontTask and SaveBehindTask. Each task's background step sets it
     * and its post step reads it.
     */
    Boolean saveSucceeded = false;
    /**
     * Created in SaveFrontTask.onPreExecute, and only for a local save. Every file written for
     * that save uses its getStamp() value.
     */
    CardFileStore cardSaver = null;
    String frontImagePath;
    String behindImagePath;
    /**
     * Position in the tab list last focused by tab-next. One value serves both sides.
     */
    int tapIndex = 0;
    List<AlignedCard> frontTapItems;
    List<AlignedCard> behindTapItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        context = this;
        ButterKnife.bind(this);
        // Takes the first stored CardData as the user whose fields fill the text items of cards
        // that are not the user's own. With no stored entries the get throws, the catch logs it,
        // and user stays null.
        try {
            user = cardDatabase.listCards().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toolbar is built with user, so this must come after user is read.
        setupEditTools();

        // Tapping the empty screen drops text focus, the sticker selection and any empty text
        // items.
        mLayoutMainScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
            }
        });

        // Without extras nothing is loaded and both card containers stay empty.
        if (getIntent().getExtras() != null) {
            frontCardView = null;
            behindCardView = null;
            try {

                // The card comes from one of three sources. With no 'objCard' extra it is a card
                // stored offline, looked up by its 'CardId' extra. A card not owned by the user is
                // fetched from the server, and the user's own card carries its detail as JSON in
                // getData().
                card = (Card) getIntent().getSerializableExtra("objCard");
                if (card == null) {
                    String cardId = getIntent().getStringExtra("CardId");
                    CardDetail storedDetail = cardDatabase.findCardDetail(cardId);
                    card = new Card();
                    card.setPathFileBgBehindSdCard(storedDetail.getBackground_behind_local());
                    card.setPathFileBgFrontSdCard(storedDetail.getBackground_front_local());
                    // The stored detail goes through CardDetailMapper.copy before it is set on the
                    // card. The card is marked offline so renderCard uses the local background
                    // paths set just above.
                    card.setCardDetail(CardDetailMapper.copy(storedDetail));
                    card.setOffLine(true);
                    card.setId(cardId);
                    showCard(card);
                } else if (!card.isMyCard()) {
                    loadCardDetailFromServer();
                } else {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    CardDetail parsedDetail = gson.fromJson(card.getData(), CardDetail.class);
                    card.setCardDetail(parsedDetail);
                    showCard(card);
                    // The demo button is hidden for the user's own cards.
                    mBtDemo.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When scaleDisabled is set, the upload and background buttons show and the demo button is
        // hidden. The same flag also gates showDebugToast.
        if (!CommonUtil.scaleDisabled) {
            mIbtUpload.setVisibility(View.GONE); // hide the button
            btBackground.setVisibility(View.GONE); // hide the button
        } else {
            mIbtUpload.setVisibility(View.VISIBLE); // show the button
            btBackground.setVisibility(View.VISIBLE); // show the button
            mBtDemo.setVisibility(View.GONE);

        }
        try {
            LinearLayout bottomView = (LinearLayout) findViewById(R.id.adViewArea);
            adManager.showBanner(this, bottomView);
            // The banner is requested first. In the pro version the bottom layout is then shrunk
            // to 1 pixel high.
            if (MyApplication.getInstance().isProVersion()) {
                LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.layout_botttom);
                ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
                layoutParams.height = 1;
                bottomLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the detail for a card that is not the user's own and shows it. Nothing is shown when
     * the status is non-zero or the data list is empty; a network error shows a message.
     */
    public void loadCardDetailFromServer() {
        MyApplication
                .getInstance()
                .getApi()
                .getCardDetail(CommonUtil.generateToken(), card.getId(),
                        new MyCallback<CardDetail>() {

                            @Override
                            protected void success(MyResponse<CardDetail> response) {
                                if (response.getStatus() == 0
                                        && response.getData() != null && response.getData().size() > 0) {
                                    // Only the first entry of the response data is used.
                                    card.setCardDetail(response.getData().get(0));
                                    showCard(card);
                                }
                            }

                            @Override
                            protected void error(RetrofitError error) {
                                showToastResource(R.string.mess_error_server);
                            }
                        });
    }

    /**
     * Takes the old sticker out of edit mode and puts the new one in. Passing null only clears
     * edit mode; selectedSticker still refers to the old sticker.
     */
    private void setSelectedSticker(StickerView selected) {
        try {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            if (selected != null) {
                selectedSticker = selected;
                selectedSticker.setInEdit(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous item loses its focus flag, and the rulers on both sides are cleared. A non-null
     * item gets focus, the toolbar is enabled and loaded with its settings, its align line is
     * drawn, and any sticker leaves edit mode. Null hides the toolbar panels and edit text and
     * disables the tools.
     */
    private void setFocusedText(AlignedCard alignedCard) {
        try {
            if (focusedText != null) {
                focusedText.setCurrentFocus(false);
                if (frontCardView != null)
                    frontCardView.clearRuler();
                if (behindCardView != null)
                    behindCardView.clearRuler();

            }

            if (alignedCard != null) {
                focusedText = alignedCard;
                focusedText.setCurrentFocus(true);
                focusedText.nudgeRight();
                editToolbar.enableTools();
                editToolbar.applyTextInfo(getFocusedText());
                refreshFocusedText();
                setSelectedSticker(null);
            } else {
                editToolbar.hideAllPanels();
                editToolbar.hideEditText();
                editToolbar.disableTools();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ViewFont toolbar inside main_view_add_tool. Its callbacks act on
     * getFocusedText(); with no focused text, the callbacks that wrap their work in try blocks
     * throw and the catch logs it.
     */
    public void setupEditTools() {
        LinearLayout addToolLayout = (LinearLayout) findViewById(R.id.main_view_add_tool);
        editToolbar = new ViewFont(this, user, addToolLayout,
                new ViewFont.ViewFontListener() {

                    @Override
                    public void saveText(String content, int size, String font, String color,
                                         String typeInfo) {
                        hideKeyboard();
                        // isAddingNew tells an edit of the focused text from a new one. A new item
                        // starts at the middle of the displayed card, such as (300, 180) on a 600
                        // by 360 card. It gets the next id and is added to the side shown now.
                        if (!editToolbar.isAddingNew) {
                            try {
                                getFocusedText().setText(content);
                                if (getFocusedText().getTypeTextUpload().length() > 0)
                                    getFocusedText().nudgeRight();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            final AlignedCard textView = new AlignedCard(context, content, cardWidth, cardHeight,
                                    designWidth, designHeight, cardWidth / 2, cardHeight / 2,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                            textView.setOperationListener(new DraggableTextView.OperationListener() {

                                @Override
                                public void onPositionChanged(float tx, float ty, int width,
                                                              String content) {

                                    // A new item's position callback focuses it. Unlike loaded
                                    // items, its drag end does nothing.
                                    setFocusedText(textView);

                                }

                                @Override
                                public void onDragEnd() {

                                }
                            });

                            textIdCounter++;
                            textView.setId(textIdCounter);
                            textView.setTypeTextUpload(typeInfo);
                            if (color != null) {
                                textView.setTextColorUpload(color);
                            }
                            if (font != null) {
                                textView.setFontUpload(font);
                            }
                            textView.setClickable(true);
                            // The upload colour is stored whenever color is non-null, but the view
                            // colour is set only for a non-empty value, because Color.parseColor
                            // fails on an empty string.
                            if (color != null && !color.isEmpty()) {
                                textView.setTextColor(Color.parseColor(color));
                            }
                            // The size is in pixels. Zero or less keeps the view's default size.
                            if (size > 0) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                            if (font != null) {
                                // The font is loaded by name, and the view is redrawn and laid out
                                // again with the new typeface.
                                Typeface currentTypeface = CommonUtil.loadFont(MainActivity.this, font);
                                textView.setTypeface(currentTypeface);
                                textView.invalidate();
                                textView.requestLayout();
                            }
                            if (isFrontSide == frontFlag) {
                                textView.setIsFrontOrBehind(true);
                                frontCardView.addView(textView);
                            } else {
                                textView.setIsFrontOrBehind(false);
                                behindCardView.addView(textView);
                            }
                            textItems.add(textView);
                            textView.alignLeft();
                            // Focus is set once the item is filled in and added, so the toolbar
                            // reads its font and colour.
                            setFocusedText(textView);
                        }

                    }

                    @Override
                    public void onFontChanged(String font) {
                        try {
                            Typeface currentTypeface = CommonUtil.loadFont(context, font);
                            getFocusedText().setTypeface(currentTypeface);
                            getFocusedText().nudgeRight();
                            getFocusedText().setFontUpload(font);
                            refreshFocusedText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onColorChanged(String color) {
                        try {
                            getFocusedText().setTextColor(Color.parseColor(color));
                            getFocusedText().setTextColorUpload(color);
                            getFocusedText().nudgeRight();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSizeChanged(float size) {
                        try {
                            getFocusedText().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            getFocusedText().nudgeRight();
                            refreshFocusedText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onMoveRequested() {
                    }

                    @Override
                    public void onDeleteRequested() {
                        confirmDeleteText();
                    }

                    @Override
                    public void onBackRequested() {
                        MainActivity.this.onBackPressed();
                    }

                    // Each align action switches the text to that alignment and redraws its align
                    // line. When scaleDisabled is set, it also shows the stored upload coordinates
                    // in a debug toast.
                    @Override
                    public void onAlignLeft() {
                        getFocusedText().alignLeft();
                        int top = getFocusedText().getTopUpload();
                        int left = getFocusedText().getLeftUpload();
                        showDebugToast("top: " + top + "Left: " + left);
                        getFocusedText().nudgeRight();
                        refreshFocusedText();
                    }

                    @Override
                    public void onAlignRight() {
                        getFocusedText().alignRight();
                        int top = getFocusedText().getTopUpload();
                        int right = getFocusedText().getRightUpload();
                        showDebugToast("top: " + top + "right: " + right);
                        getFocusedText().nudgeRight();
                        refreshFocusedText();
                    }

                    @Override
                    public void onAlignCenter() {
                        getFocusedText().alignCenter();
                        int center = getFocusedText().getCenterUpload();
                        int top = getFocusedText().getTopUpload();
                        showDebugToast("top: " + top + "center: " + center);
                        getFocusedText().nudgeRight();
                        refreshFocusedText();
                    }

                });
    }

    public AlignedCard getFocusedText() {
        return focusedText;
    }

    /**
     * Draws the alignment guide for the focused text on the side shown now only.
     */
    public void refreshFocusedText() {
        if (isFrontSide == frontFlag)
            frontCardView.drawAlignLine(getFocusedText());
        if (isFrontSide == behindFlag)
            behindCardView.drawAlignLine(getFocusedText());
    }

    /**
     * After the user confirms, the item whose id matches the focused text is removed from the
     * current side's card view and from textItems. Focus and the tools are then cleared.
     */
    public void confirmDeleteText() {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("Delete")
                    .setMessage("Do you want to delete this content?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            for (int i = 0; i < textItems.size(); i++) {
                                if (textItems.get(i).getId() == getFocusedText().getId()) {
                                    final DraggableTextView text = textItems.get(i);
                                    if (isFrontSide == frontFlag) {
                                        frontCardView.clearRuler();
                                        frontCardView.removeView(text);
                                    } else {
                                        behindCardView.clearRuler();
                                        behindCardView.removeView(text);
                                    }
                                    setFocusedText(null);
                                    textItems.remove(i);
                                    editToolbar.disableTools();
                                }
                            }
                        }

                    }).setNegativeButton("No", null).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the front. It highlights the front button, fades the back out and the front in,
     * and drops text focus so the toolbar no longer holds a text on the hidden side.
     */
    public void FrontOnclick(View v) {
        try {
            highlightSideButton(mBtFront);
            isFrontSide = frontFlag;

            hideLayout(mViewThisCardBehind, R.anim.fade_out);
            showLayout(mViewThisCardFront, R.anim.fade_in);

            setFocusedText(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back card view is built only the first time the back is shown, from the cardDetail
     * loaded for the front. v is not read, so save and upload call this with null.
     */
    public void BehindOnclick(View v) {
        try {
            highlightSideButton(mBtBehind);
            isFrontSide = behindFlag;

            showLayout(mViewThisCardBehind, R.anim.fade_in);
            hideLayout(mViewThisCardFront, R.anim.fade_out);
            if (behindCardView == null) {
                renderBehindCard(cardDetail);
            }
            setFocusedText(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the demo screen with the loaded card's two demo image paths. Before a card is loaded
     * cardDetail is null, and the catch logs the failure.
     */
    @OnClick(R.id.main_bt_demo_card)
    public void DemoOnclick() {
        try {
            Intent demo = new Intent(context, DemoActivity.class);

            demo.putExtra("pathDemoFront", cardDetail.getImage_front_demo());
            demo.putExtra("pathDemoBehind", cardDetail.getImage_behind_demo());
            startActivity(demo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.main_bt_Background)
    public void backGroundOnclick() {
        toggleBackgroundMenu();
    }

    /**
     * Both side buttons go white and the given one takes the accent colour, so one side button
     * stands out.
     */
    public void highlightSideButton(Button button) {
        try {
            mBtBehind.setTextColor(Color.parseColor("#FFFFFF"));
            mBtFront.setTextColor(Color.parseColor("#FFFFFF"));
            button.setTextColor(Color.parseColor("#02ae9e"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the front side and delays renderCard with post(), which runs after the next layout
     * pass. The container's width and height are then measured values rather than 0 when the fit
     * is worked out.
     */
    public void showCard(Card card) {
        highlightSideButton(mBtFront);
        isFrontSide = frontFlag;
        showLayout(mViewThisCardFront, R.anim.slide_in_left);
        hideLayout(mViewThisCardBehind, R.anim.slide_out_right);
        mViewThisCardFront.removeAllViews();
        mViewThisCardFront.post(new Runnable() {

            @Override
            public void run() {
                frontAreaWidth = mViewThisCardFront.getWidth();
                frontAreaHeight = mViewThisCardFront.getHeight();
                renderCard(card);
            }
        });
    }

    /**
     * Resets the text lists and copies the card's size into both the displayed and design sizes.
     * It then fits the card into the front area, keeping its aspect ratio. For example, a 500 by
     * 500 card in a 1000 by 600 area gives widthScale 2 and heightScale 1.2, so height limits it,
     * the card shows at 600 by 600, and fitScale is 1.2. The front view is then rebuilt and the
     * front texts placed, and for the user's own card the saved front stickers are added.
     */
    public void renderCard(Card card) {
        clearTextLists();
        if (card.getCardDetail() != null) {
            cardDetail = card.getCardDetail();
            cardWidth = cardDetail.realmGet$width();
            cardHeight = cardDetail.realmGet$height();
            designWidth = cardDetail.realmGet$width();
            designHeight = cardDetail.realmGet$height();
            // For offline cards the backgrounds come from the saved local files, whose paths
            // replace the detail's background values.
            if (card.isOffLine()) {
                String pathFileBgFront = card.getPathFileBgFrontSdCard();
                String pathFileBgBehind = card.getPathFileBgBehindSdCard();
                cardDetail.setBackground_front(pathFileBgFront);
                cardDetail.setBackground_behind(pathFileBgBehind);
            }
            float widthScale = (float) frontAreaWidth / (float) cardWidth;
            float heightScale = (float) frontAreaHeight / (float) cardHeight;

            fitScale = Math.min(widthScale, heightScale);
            if (widthScale > heightScale) {
                // we'll limit by height
                cardHeight = frontAreaHeight;
                cardWidth = (int) (cardWidth * heightScale);
                mViewThisCardFront.setGravity(Gravity.CENTER_HORIZONTAL);

            } else {
                // we'll limit by width
                cardWidth = frontAreaWidth;
                cardHeight = (int) (cardHeight * widthScale);
                mViewThisCardFront.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // The old front view is emptied and dropped, so each render leaves one fresh view in
            // the container.
            if (frontCardView != null) {
                frontCardView.removeAllViews();
                frontCardView = null;
            }
            // Dragging on the card first closes any open toolbar panel. Once all panels are
            // closed, the drag deltas move the focused text, if it still has focus, and refresh
            // the toolbar and align line.
            frontCardView = new FrontCardView(context, cardDetail, this.card.isOffLine(), 0, 0,
                    cardWidth, cardHeight, new CardView.DragListener() {

                @Override
                public void onDragStart() {
                    try {
                        if (!editToolbar.isAllHidden()) {
                            editToolbar.hideAllPanels();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onDrag(float tx, float ty) {
                    try {
                        if (!editToolbar.isAllHidden()) {
                            editToolbar.hideAllPanels();
                        } else {
                            if (getFocusedText().getCurrentFocus()) {
                                getFocusedText().moveBy(tx, ty);
                                refreshEditTools();
                                refreshFocusedText();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            mViewThisCardFront.removeAllViews();
            mViewThisCardFront.addView(frontCardView);
            frontTexts = cardDetail.realmGet$text_front();
            addTextElements(frontTexts);
            if (card.isMyCard()) { // add the stickers stored with the card
                try{
                    // Stickers stored with the user's card are added again. Each addStickerBitmap
                    // call posts its work, so they appear after this method returns.
                    Bitmap stickers[] = CardFileStore.loadLogoFronts(card.getId());
                    Log.d("logo Front", "addTextToCard: " + stickers.length);

                    if (stickers != null && stickers.length > 0) {
                        for (int j = 0; j < stickers.length; j++) {
                            addStickerBitmap(stickers[j], frontCardView);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void showToast(String msg) {
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, msg, duration);
        toast.show();
    }

    /**
     * Shows only when CommonUtil.scaleDisabled is set; otherwise the message is dropped.
     */
    public void showDebugToast(String msg) {
        int duration = Toast.LENGTH_SHORT;

        if (CommonUtil.scaleDisabled) {
            Toast toast = Toast.makeText(context, msg, duration);

            toast.show();
        }
    }

    /**
     * Empties the combined item list and both side lists in place. The render methods fill them
     * again.
     */
    public void clearTextLists() {
        try {
            if (textItems != null) {
                textItems.clear();
            }
            if (behindTexts != null) {
                behindTexts.clear();
            }
            if (frontTexts != null) {
                frontTexts.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the back into the front area, since the hidden back container has not been measured.
     * When this follows renderCard, the current size already fits, so one ratio is 1 and the size
     * is kept. For example, 600 by 600 in 1000 by 600 gives 1.67 and 1, limits by height, and
     * stays 600 by 600. The texts land on the back only because BehindOnclick sets isFrontSide to
     * the back before calling this.
     */
    public void renderBehindCard(CardDetail cardDetail) {
        try {
            float widthScale = (float) frontAreaWidth / (float) cardWidth;
            float heightScale = (float) frontAreaHeight / (float) cardHeight;
            if (widthScale > heightScale) {
                // we'll limit by height
                cardHeight = frontAreaHeight;
                cardWidth = (int) (cardWidth * heightScale);
                mViewThisCardBehind.setGravity(Gravity.CENTER_HORIZONTAL);

            } else {
                // we'll limit by width
                cardWidth = frontAreaWidth;
                cardHeight = (int) (cardHeight * widthScale);
                mViewThisCardBehind.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            if (behindCardView != null) {
                behindCardView = null;
            }
            // The back view gets the same drag handling as the front: an open toolbar panel is
            // closed first, then drags move the focused text.
            behindCardView = new BehindCardView(context, cardDetail, card.isOffLine(), 0, 0, cardWidth, cardHeight,
                    new CardView.DragListener() {

                        @Override
                        public void onDragStart() {
                            try {
                                if (!editToolbar.isAllHidden()) {
                                    editToolbar.hideAllPanels();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDrag(float tx, float ty) {
                            try {
                                if (!editToolbar.isAllHidden()) {
                                    editToolbar.hideAllPanels();
                                } else {
                                    if (getFocusedText().getCurrentFocus()) {
                                        getFocusedText().moveBy(tx, ty);
                                        refreshEditTools();
                                        refreshFocusedText();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            mViewThisCardBehind.removeAllViews();
            mViewThisCardBehind.addView(behindCardView);
            behindTexts = cardDetail.realmGet$text_behind();
            addTextElements(behindTexts);
            // Back stickers are loaded only for the user's own card.
            try {
                if (card.isMyCard()) {
                    Bitmap stickers[] = CardFileStore.loadLogoBehinds(card.getId()); // back side stickers
                    Log.d("logo Behind", "addTextToCard: " + stickers.length);
                    if (stickers != null && stickers.length > 0) { // add the stickers stored with the card
                        for (int j = 0; j < stickers.length; j++) {
                            addStickerBitmap(stickers[j], behindCardView);
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the picker on first use and shows its list each time. A pick records the category id
     * and the item's index for the current side, then loads the image from its URL into that
     * side's background.
     */
    public void toggleBackgroundMenu() {
        if (backgroundPicker == null) {
            backgroundPicker = new BackgroundPicker(context, mAddViewListBground,
                    new BackgroundPicker.BackgroundSelectListener() {

                        @Override
                        public void onBackgroundSelected(String categoryId, ItemInfo itemInfo) {
                            backgroundCategoryId = categoryId;
                            if (isFrontSide == frontFlag) {
                                UrlImageViewHelper.setUrlDrawable(frontCardView.backgroundView, itemInfo.getUrl(),
                                        new UrlImageViewCallback() {
                                            @Override
                                            public void onLoaded(ImageView imageView, Bitmap loadedImage,
                                                                 String imageUrl, boolean loadedFromCache) {
                                                // a failed download calls back with no image
                                                if (loadedImage == null) {
                                                    return;
                                                }
                                                // The card is fitted again to the image's own aspect
                                                // ratio within the front area. For example, an 800
                                                // by 400 image in a 1000 by 600 area gives ratios
                                                // 1.25 and 1.5, so width limits and the card becomes
                                                // 1000 by 500. This replaces the shared cardWidth
                                                // and cardHeight that save and upload send.
                                                int srcWidth = loadedImage.getWidth();
                                                int srcHeight = loadedImage.getHeight();
                                                float widthScale = (float) frontAreaWidth / (float) srcWidth;
                                                float heightScale = (float) frontAreaHeight / (float) srcHeight;

                                                if (widthScale > heightScale) {
                                                    // we'll limit by height
                                                    cardHeight = frontAreaHeight;
                                                    cardWidth = (int) (srcWidth * heightScale);
                                                } else {
                                                    // we'll limit by width
                                                    cardWidth = frontAreaWidth;
                                                    cardHeight = (int) (srcHeight * widthScale);
                                                }

                                                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                                                        cardWidth,
                                                        cardHeight);
                                                cardParams.gravity = Gravity.CENTER;
                                                frontCardView.setLayoutParams(cardParams);

                                                RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                                                        cardWidth,
                                                        cardHeight);
                                                frontCardView.backgroundView.setLayoutParams(backgroundParams);
                                                frontCardView.setBackground(loadedImage);

                                                // After a side is resized, that side's text items
                                                // get the new card size as their movement bounds.
                                                for (int i = 0; i < textItems.size(); i++) {
                                                    AlignedCard textItem = textItems.get(i);
                                                    if (textItem.getIsFrontOrBehind()) {
                                                        textItem.setMaxX(cardWidth);
                                                        textItem.setMaxY(cardHeight);
                                                    }
                                                }
                                            }
                                        });
                                // The index is stored at once, before the image has loaded, and it
                                // is the value upload sends for this side.
                                frontBackgroundId = itemInfo.getIndex();
                            } else {
                                UrlImageViewHelper.setUrlDrawable(behindCardView.backgroundView, itemInfo.getUrl(),
                                        new UrlImageViewCallback() {
                                            @Override
                                            public void onLoaded(ImageView imageView, Bitmap loadedImage,
                                                                 String imageUrl, boolean loadedFromCache) {
                                                // a failed download calls back with no image
                                                if (loadedImage == null) {
                                                    return;
                                                }
                                                // The back gets the same refit as the front, also
                                                // against the front area's size, and its text items
                                                // take the new bounds below.
                                                int srcWidth = loadedImage.getWidth();
                                                int srcHeight = loadedImage.getHeight();
                                                float widthScale = (float) frontAreaWidth / (float) srcWidth;
                                                float heightScale = (float) frontAreaHeight / (float) srcHeight;

                                                if (widthScale > heightScale) {
                                                    // we'll limit by height
                                                    cardHeight = frontAreaHeight;
                                                    cardWidth = (int) (srcWidth * heightScale);
                                                } else {
                                                    // we'll limit by width
                                                    cardWidth = frontAreaWidth;
                                                    cardHeight = (int) (srcHeight * widthScale);
                                                }

                                                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                                                        cardWidth,
                                                        cardHeight);
                                                cardParams.gravity = Gravity.CENTER;
                                                behindCardView.setLayoutParams(cardParams);

                                                RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                                                        cardWidth,
                                                        cardHeight);
                                                behindCardView.backgroundView.setLayoutParams(backgroundParams);
                                                behindCardView.setBackground(loadedImage);

                                                for (int i = 0; i < textItems.size(); i++) {
                                                    AlignedCard textItem = textItems.get(i);
                                                    if (!textItem.getIsFrontOrBehind()) {
                                                        textItem.setMaxX(cardWidth);
                                                        textItem.setMaxY(cardHeight);
                                                    }
                                                }
                                            }
                                        });
                                behindBackgroundId = itemInfo.getIndex();
                            }

                        }
                    });
        }
        // Passing 0 shows the list without an animation. The call does nothing if the list is
        // already visible.
        showLayout(mAddViewListBground, 0);

    }

    /**
     * Turns stored text records into AlignedCard views on the side that isFrontSide names. Design
     * coordinates are scaled to the displayed card: with designWidth 1000 and cardWidth 500, a
     * left of 200 becomes x 100, and integer division rounds down. Null entries are skipped.
     */
    private void addTextElements(List<CardTextItem> texts) {
        String content = "";
        if (textItems == null) {
            textItems = new ArrayList<>();
        }
        for (int i = 0; i < texts.size(); i++) {
            final CardTextItem item = texts.get(i);
            if (item != null) {
                int x = (cardWidth * item.getLeft()) / designWidth;
                int y = (cardHeight * item.getTop()) / designHeight;

                // The user's own card keeps its saved text. Other cards take the user's field
                // named by the item type: the web field falls back to a labelled Facebook, then
                // Twitter, then Skype value, and the position type reads the job field. With user
                // null, content keeps the value it had for the previous item.
                if (card.isMyCard()) {
                    content = item.getContent();
                } else {
                    if (user != null) {
                        if (item.getType().equals(DataKeys.webKey)) {
                            if (!user.getFieldByKey(item.getType()).equals("")) {
                                content = user.getFieldByKey(item.getType());
                            } else {
                                if (!user.getFieldByKey(DataKeys.facebookKey).equals("")) {
                                    content = "fb: "
                                            + user.getFieldByKey(DataKeys.facebookKey);
                                } else {
                                    if (!user.getFieldByKey(DataKeys.twitterKey).equals("")) {
                                        content = "Twitter: "
                                                + user.getFieldByKey(DataKeys.twitterKey);
                                    } else {
                                        content = "Skype: "
                                                + user.getFieldByKey(DataKeys.skypeKey);
                                    }
                                }
                            }
                        } else if (item.getType().equals(DataKeys.positionKey)) {
                            content = user.getFieldByKey(DataKeys.jobKey);
                        } else {
                            content = user.getFieldByKey(item.getType());
                        }
                    }

                }
                String colorText = item.getColor();
                int textSize = item.getSize();


                final AlignedCard textView = new AlignedCard(context, content, cardWidth, cardHeight,
                        designWidth, designHeight, x, y, FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                textView.setOperationListener(new DraggableTextView.OperationListener() {

                    // Loaded items take focus when their position changes and redraw the align
                    // line when a drag ends.
                    @Override
                    public void onPositionChanged(float tx, float ty, int width, String content) {

                        setFocusedText(textView);

                    }

                    @Override
                    public void onDragEnd() {
                        refreshFocusedText();

                    }
                });
                textIdCounter++;
                textView.setId(textIdCounter);
                textView.setClickable(true);
                // An empty font name keeps the default typeface and leaves the item's upload font
                // untouched.
                if (!"".equals(item.getFont())) {
                    Typeface currentTypeface = CommonUtil.loadFont(this, item.getFont());
                    textView.setTypeface(currentTypeface);
                    textView.setFontUpload(item.getFont());

                }
                textView.setTypeTextUpload(item.getType());
                // The stored colour is tried with a '#' prefix first. A value that already has
                // one, such as '#FF0000', becomes '##FF0000', fails to parse, and is parsed as
                // stored in the catch. A parsed value of 0 leaves the default colour.
                if (!colorText.isEmpty()) {
                    try {
                        int parsedColor = Color.parseColor("#" + colorText);
                        if (parsedColor != 0) {
                            textView.setTextColor(parsedColor);
                            textView.setTextColorUpload("#" + colorText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        textView.setTextColor(Color.parseColor(colorText));
                        textView.setTextColorUpload(colorText);
                    }

                }
                // Text size scales like the positions: size 30 on a 1000-wide design shown 500
                // wide gives 15 pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (cardWidth * textSize)
                        / designWidth);
                if (isFrontSide == frontFlag) {
                    textView.setIsFrontOrBehind(true);
                    frontCardView.addView(textView);
                } else {
                    textView.setIsFrontOrBehind(false);

                    behindCardView.addView(textView);
                }
                // Horizontal placement needs the view's measured width, so it runs after layout. A
                // non-zero center puts the middle of the text on the scaled center, a non-zero
                // right puts its right edge on the scaled right, and otherwise the text stays
                // left-aligned at x. For example, center 500 on a 1000-wide design shown 500 wide
                // is 250, so a 100-pixel text moves to left 200.
                textView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (item.getCenter() != 0) {
                            int center = (cardWidth * item.getCenter()) / designWidth;
                            int left = center - textView.getWidth() / 2;
                            textView.moveToX(left);
                            showDebugToast("center: " + center);
                            textView.alignCenter();
                        } else if (item.getRight() != 0) {
                            int right = (cardWidth * item.getRight()) / designWidth;
                            showDebugToast("right: " + right);
                            textView.moveToX(right - textView.getWidth());
                            textView.alignRight();
                        } else {
                            textView.alignLeft();

                        }
                    }
                });
                textItems.add(textView);
            }

        }
    }

    /**
     * Enables the toolbar again and loads it with the focused text's settings while that text is
     * being dragged.
     */
    public void refreshEditTools() {
        try {
            editToolbar.enableTools();
            editToolbar.applyTextInfo(getFocusedText());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on a GONE layout, so calling it on a visible one adds no animation. An animationId
     * of 0 means no animation.
     */
    public void showLayout(LinearLayout layout, int animationId) {
        try {
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
                if (animationId != 0) {
                    layout.setAnimation(AnimationUtils.loadAnimation(context, animationId));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showLayout, but for VISIBLE layouts. A null layout is ignored.
     */
    public void hideLayout(LinearLayout layout, int animationId) {
        try {
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
                if (animationId != 0) {
                    layout.setAnimation(AnimationUtils.loadAnimation(context, animationId));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sticker screen answers with RESULT_OK to add the picked sticker, or with 1009 to go
     * on to the photo picker.
     */
    public void AddImageOnclick(View v) {
        Intent intent = new Intent(MainActivity.this, StickerActivity.class);
        startActivityForResult(intent, 1007);
    }

    /**
     * Opens a single-selection picker whose result comes back under request 1004.
     */
    public void openPhotoPicker() {
        try {
            PhotoPickerIntentHorizon intent = new PhotoPickerIntentHorizon(this);
            intent.setSelectMode(SelectMode.SINGLE);
            startActivityForResult(intent, 1004);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request code given here comes back to onRequestPermissionsResult: 100 opens the photo
     * picker and 101 starts the save.
     */
    private void requestStoragePermission(int reqCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, reqCode);
    }

    private Boolean hasStoragePermission() {

        return (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openPhotoPicker();

                }
                return;
            }
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new SaveFrontTask().execute();

                }
                return;
            }
        }
    }

    /**
     * Starts a local save. Both capture paths are reset first. The back view is built if it was
     * never shown, because the save tasks capture and read both card views. On Android 6 and later
     * without read storage permission, the save waits for the permission result.
     */
    public void SavedOnclick(View v) {
        frontImagePath = "";
        behindImagePath = "";
        if (behindCardView == null) {
            BehindOnclick(null);
        }
        uploadMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            requestStoragePermission(101);
        } else {
            new SaveFrontTask().execute();
        }

    }

    /**
     * Opens the user picker, which fills the texts again from another stored user.
     */
    public void SettingOnclick(View v) {
        showUserPicker();

    }

    /**
     * Upload does not request storage permission before saving. Like a save, it builds the back
     * view first when it is missing.
     */
    public void UploadOnclick(View v) {
        if (behindCardView == null) {
            BehindOnclick(null);
        }
        uploadMode = true;

        new SaveFrontTask().execute();
    }

    /**
     * After confirmation it checks that both sides have a picked background. It then sends the
     * card size, the background ids, the category id, and every non-empty text item with its type,
     * content, colour, size, font and upload coordinates, plus both PNG captures.
     */
    public void showUploadDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Upload Card")
                .setMessage("Upload this card?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        boolean backgroundsChosen = true;
                        if (frontBackgroundId == 0 || behindBackgroundId == 0) {
                            backgroundsChosen = false;
                            showToast("chọn background cho card");
                        }
                        if (backgroundsChosen) {
                            showLoading("Uploading...");
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put(DataKeys.tokenKey, CommonUtil.generateToken());
                            // The value sent under the category key is the last selected
                            // background category id.
                            params.put(DataKeys.categoryIdKey, backgroundCategoryId);
                            params.put(DataKeys.orientationKey, DataKeys.valueTwo);
                            params.put(DataKeys.widthKey, cardWidth);
                            params.put(DataKeys.heightKey, cardHeight);
                            params.put(DataKeys.backgroundFrontIdKey, frontBackgroundId);
                            params.put(DataKeys.backgroundBehindIdKey, behindBackgroundId);
                            // The bracket index is the item's position in textItems, which both
                            // sides share, so each side's indexes can have gaps. With textItems
                            // holding front A, back B and front C, the front sends [0] and [2] and
                            // the back sends [1].
                            for (int i = 0; i < textItems.size(); i++) {
                                final AlignedCard textView = textItems.get(i);
                                String content = textView.getText().toString();
                                if (!content.isEmpty()) {
                                    if (textView.getIsFrontOrBehind() == frontFlag) {
                                        String type = textView.getTypeTextUpload();
                                        float size = textView.getTextSize();
                                        String font = textView.getFontUpload();
                                        String color = textView.getTextColorUpload();
                                        // The colour is sent without '#', and an empty colour
                                        // becomes black, '000000'.
                                        color = color.replace("#", "");
                                        if (color.length() == 0) {
                                            color = "000000";
                                        }

                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                + DataKeys.typeKey + "]", type);
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                + DataKeys.contentKey + "]", content);
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                + DataKeys.colorKey + "]", color);
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                + DataKeys.sizeKey + "]", size + "");
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                + DataKeys.fontKey + "]", font);
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                        + DataKeys.leftKey + "]",
                                                textView.getLeftUpload() + "");
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                        + DataKeys.rightKey + "]",
                                                textView.getRightUpload() + "");
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                        + DataKeys.centerKey + "]",
                                                textView.getCenterUpload() + "");
                                        params.put(DataKeys.textFrontKey + "[" + i + "]" + "["
                                                        + DataKeys.topKey + "]",
                                                textView.getTopUpload() + "");
                                    }
                                }
                            }
                            for (int i = 0; i < textItems.size(); i++) {
                                final AlignedCard textView = textItems.get(i);
                                String content = textView.getText().toString();
                                if (!content.isEmpty()) {
                                    if (textView.getIsFrontOrBehind() == behindFlag) {
                                        String type = textView.getTypeTextUpload();
                                        float size = textView.getTextSize();
                                        String font = textView.getFontUpload();
                                        String color = textView.getTextColorUpload();
                                        color = color.replace("#", "");
                                        if (color.length() == 0) {
                                            color = "000000";
                                        }
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                + DataKeys.typeKey + "]", type);
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                + DataKeys.contentKey + "]", content);
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                + DataKeys.colorKey + "]", color);
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                + DataKeys.sizeKey + "]", size + "");
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                + DataKeys.fontKey + "]", font);
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                        + DataKeys.leftKey + "]",
                                                textView.getLeftUpload() + "");
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                        + DataKeys.rightKey + "]",
                                                textView.getRightUpload() + "");
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                        + DataKeys.centerKey + "]",
                                                textView.getCenterUpload() + "");
                                        params.put(DataKeys.textBehindKey + "[" + i + "]" + "["
                                                        + DataKeys.topKey + "]",
                                                textView.getTopUpload() + "");
                                    }
                                }
                            }
                            Map<String, TypedFile> files = new HashMap<String, TypedFile>();
                            // SaveFrontTask and SaveBehindTask set these paths before this dialog
                            // opens, since upload mode reaches it only from
                            // SaveBehindTask.onPostExecute.
                            files.put(DataKeys.imageFrontKey, new TypedFile("image/png", new File(frontImagePath)));
                            files.put(DataKeys.imageBehindKey, new TypedFile("image/png", new File(behindImagePath)));
                            MyApplication
                                    .getInstance()
                                    .getApi()
                                    .postCard(params, files, new MyCallback<Void>() {

                                        @Override
                                        protected void success(MyResponse<Void> response) {
                                            dismissLoading();
                                            // Status 0 means success; any other status shows the
                                            // server's message.
                                            if (response != null && response.getStatus() == 0) {
                                                new AlertDialog.Builder(context)
                                                        .setTitle("Card Upload")
                                                        .setMessage("success")
                                                        .setPositiveButton("Yes",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int id) {

                                                                    }
                                                                }).show();
                                            } else {
                                                new AlertDialog.Builder(context)
                                                        .setTitle("Card Upload")
                                                        .setMessage(response.getMsg())
                                                        .setPositiveButton("Yes",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int id) {

                                                                    }
                                                                }).show();
                                            }
                                        }

                                        @Override
                                        protected void error(RetrofitError error) {
                                            dismissLoading();
                                            new AlertDialog.Builder(context)
                                                    .setTitle("Card Upload")
                                                    .setMessage(error.getMessage())
                                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                        }
                                                    }).show();

                                        }
                                    });
                        }
                    }

                }).setNegativeButton("No", null).show();

    }

    /**
     * Writes the card as JSON through cardSaver: the id, the size, and one map per non-empty text
     * on each side, with the same fields and colour rules as upload. It needs the cardSaver
     * created by SaveFrontTask, so it runs only at the end of a local save.
     */
    public void saveCardToLocal() throws IOException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(DataKeys.idKey, cardDetail.getId());
        params.put(DataKeys.widthKey, cardWidth);
        params.put(DataKeys.heightKey, cardHeight);
        List<Map<String, Object>> frontTextMaps = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < textItems.size(); i++) {
            final AlignedCard textView = textItems.get(i);
            String content = textView.getText().toString();
            if (!content.isEmpty()) {
                if (textView.getIsFrontOrBehind() == frontFlag) {
                    String type = textView.getTypeTextUpload();
                    float size = textView.getTextSize();
                    String font = textView.getFontUpload();
                    String color = textView.getTextColorUpload();
                    color = color.replace("#", "");
                    if (color.length() == 0) {
                        color = "000000";
                    }
                    Map<String, Object> text = new HashMap<String, Object>();
                    text.put(DataKeys.typeKey, type);

                    text.put(DataKeys.contentKey, content);
                    text.put(DataKeys.colorKey, color);
                    text.put(DataKeys.sizeKey, size + "");
                    text.put(DataKeys.fontKey, font);
                    text.put(DataKeys.leftKey, textView.getLeftUpload() + "");
                    text.put(DataKeys.rightKey, textView.getRightUpload() + "");
                    text.put(DataKeys.centerKey, textView.getCenterUpload() + "");
                    text.put(DataKeys.topKey, textView.getTopUpload() + "");
                    frontTextMaps.add(text);
                }
            }
        }
        params.put(DataKeys.textFrontKey, frontTextMaps);
        List<Map<String, Object>> behindTextMaps = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < textItems.size(); i++) {
            final AlignedCard textView = textItems.get(i);
            String content = textView.getText().toString();
            if (!content.isEmpty()) {
                if (textView.getIsFrontOrBehind() == behindFlag) {
                    String type = textView.getTypeTextUpload();
                    float size = textView.getTextSize();
                    String font = textView.getFontUpload();
                    String color = textView.getTextColorUpload();
                    color = color.replace("#", "");
                    if (color.length() == 0) {
                        color = "000000";
                    }
                    Map<String, Object> text = new HashMap<String, Object>();
                    text.put(DataKeys.typeKey, type);
                    text.put(DataKeys.contentKey, content);
                    text.put(DataKeys.colorKey, color);
                    text.put(DataKeys.sizeKey, size + "");
                    text.put(DataKeys.fontKey, font);
                    text.put(DataKeys.leftKey, textView.getLeftUpload() + "");
                    text.put(DataKeys.rightKey, textView.getRightUpload() + "");
                    text.put(DataKeys.centerKey, textView.getCenterUpload() + "");
                    text.put(DataKeys.topKey, textView.getTopUpload() + "");
                    behindTextMaps.add(text);
                }
            }
        }
        params.put(DataKeys.textBehindKey, behindTextMaps);

        // Gson turns the nested maps and lists into one JSON string. The width and height stay
        // numbers, while every per-text value was already turned into a string above.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String data = gson.toJson(params);
        cardSaver.saveData(cardSaver.getStamp(), data);

    }

    /**
     * Second stage of the save. onPreExecute captures the back on the UI thread, and the
     * background step writes it as a timestamped PNG; a local save also stores a half-size copy
     * and the back stickers. onPostExecute closes the loading dialog and then either offers the
     * upload or saves the card data and opens the share screen.
     */
    class SaveBehindTask extends AsyncTask<String, Void, Void> {
        Bitmap behindBitmap;

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(String... params) {
            try {

                if (behindBitmap != null) {
                    String behindFileName = DateUtils.formatDate(new Date(), "yyyyMMddHHmmss")
                            + "_behind.png";
                    // The PNG goes into the app folder, and its path is then passed to the media
                    // scanner.
                    behindImagePath = BitmapUtil.saveBitmap(
                            FileHelper.getInstance().getAppFolder() + "/"
                                    + behindFileName, false, behindBitmap);

                    MediaScannerConnection.scanFile(MainActivity.this,
                            new String[]{behindImagePath}, null, null);

                    try {
                        if (!uploadMode) {
                            // The stored copy is halved in each dimension, so a 600 by 360 card is
                            // kept at 300 by 180.
                            cardSaver.saveBehind(cardSaver.getStamp(),
                                    BitmapSampler.downscaleBitmap(behindBitmap,
                                            cardWidth / 2, cardHeight / 2));

                            saveBehindStickers();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Success depends only on the PNG write. A failure in the local copy or the
                    // stickers is logged and does not clear it.
                    saveSucceeded = true;

                }
            } catch (Exception e) {
                e.toString();
                saveSucceeded = false;
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissLoading();
            if (saveSucceeded) {
                if (uploadMode) {
                    try {
                        showUploadDialog();
                    } catch (Exception e) {
                        showToast("Error upload:" + e.toString());
                    }

                } else {
                    try {
                        saveCardToLocal();
                    } catch (Exception e) {
                        showToast("Error save your card:" + e.toString());
                    }
                    // The share screen gets both PNG paths. Its RESULT_OK under finishRequestCode
                    // closes this activity.
                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtra("PathFront", frontImagePath);
                    intent.putExtra("PathBehind", behindImagePath);
                    startActivityForResult(intent, finishRequestCode);

                }

            } else {
                showToast("Image can't saved, please check your Sdcard!");
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            behindBitmap = BitmapUtil.captureView(behindCardView);

        }
    }

    /**
     * First stage of the save. onPreExecute runs on the UI thread: it clears selections and
     * rulers, shows the loading dialog, and captures the front. For a local save it also creates
     * cardSaver and stores both backgrounds and the front stickers. The background step writes the
     * front PNG, and onPostExecute starts SaveBehindTask only if that succeeded.
     */
    class SaveFrontTask extends AsyncTask<String, Void, Void> {
        Bitmap frontBitmap;

        @Override
        protected Void doInBackground(String... arg0) {
            return saveFrontImage(arg0);
        }

        protected Void saveFrontImage(String... params) {
            // Cleared so a failed front capture is not taken for an earlier save's success.
            saveSucceeded = false;
            try {

                // A null capture leaves saveSucceeded false, so the chain stops with the storage
                // toast.
                if (frontBitmap != null) {
                    // The name uses the current time to the second in the pattern yyyyMMddHHmmss,
                    // followed by '_front.png'.
                    String frontFileName = DateUtils.formatDate(new Date(), "yyyyMMddHHmmss")
                            + "_front.png";
                    frontImagePath = BitmapUtil.saveBitmap(FileHelper.getInstance()
                            .getAppFolder() + "/" + frontFileName, false, frontBitmap);

                    MediaScannerConnection.scanFile(MainActivity.this,
                            new String[]{frontImagePath}, null, null);

                    saveSucceeded = true;

                }
            } catch (Exception e) {
                e.toString();
                saveSucceeded = false;
            }
            return null;
        }

        protected void onFrontImageSaved(Void result) {
            super.onPostExecute(result);
            try {
                if (saveSucceeded) {
                    // Cleared again so that the behind task's own result decides the outcome.
                    saveSucceeded = false;

                    new SaveBehindTask().execute();

                } else {
                    showToast("Image can't saved, please check your Sdcard!");
                }
                System.gc();
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                deselectAll();
                showLoading("Save card...");
                frontBitmap = BitmapUtil.captureView(frontCardView);

                try {
                    if (!uploadMode) {
                        cardSaver = new CardFileStore();
                        // Both backgrounds are saved here, so behindCardView must exist. The click
                        // handlers build it before starting this task.
                        cardSaver.saveBgBehind(cardSaver.getStamp(),
                                behindCardView.getBackgroundBitmap());
                        cardSaver.saveBgFront(cardSaver.getStamp(),
                                frontCardView.getBackgroundBitmap());
                        saveFrontStickers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

            }

        }

        @Override
        protected void onPostExecute(Void result) {
            onFrontImageSaved(result);
        }
    }

    /**
     * Chains the image flow: picker (1004) to crop (1005) to edit (1006), which adds the edited
     * image as a sticker on the current side. 1001 is the share screen finishing. 1007 adds the
     * picked sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case finishRequestCode:
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1004:
                    try {
                        // Only the first selected path is used, and the picker was opened in
                        // single-selection mode.
                        List<String> selectedPaths = data
                                .getStringArrayListExtra("select_result");
                        String imagePath = selectedPaths.get(0);

                        Intent cropIntent = new Intent(context, CropActivity.class);
                        cropIntent.putExtra("image_path_crop", imagePath);
                        startActivityForResult(cropIntent, 1005);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1005:
                    try {
                        String imagePath = data.getStringExtra("image_path_crop");
                        Intent intent = new Intent(context, EditActivityHorizon.class);
                        intent.putExtra("path_photo", imagePath);
                        startActivityForResult(intent, 1006);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1006:
                    try {
                        String stickerPath = data.getStringExtra("edit_result");
                        // The edited image is decoded from its path and added as a sticker on the
                        // side shown now.
                        Bitmap stickerBitmap = BitmapSampler.decodeFile(stickerPath);

                        if (isFrontSide == frontFlag) {
                            addStickerBitmap(stickerBitmap, frontCardView);
                        } else {
                            addStickerBitmap(stickerBitmap, behindCardView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1007:
                    try {
                        if (isFrontSide == frontFlag) {
                            // The sticker screen leaves its choice in the static
                            // BitmapSampler.pickedSticker rather than in the result intent.
                            addStickerBitmap(BitmapSampler.pickedSticker, frontCardView);
                        } else {
                            addStickerBitmap(BitmapSampler.pickedSticker, behindCardView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1009) {
            // Result code 1009 from the sticker screen leads to the photo picker. On Android 6 and
            // later it asks for storage permission first.
            if (requestCode == 1007) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
                        requestStoragePermission(100);
                    } else
                        openPhotoPicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A back press first closes open toolbar panels and the background list. Only when none of
        // these is open does it ask to leave the editor, and the edit text is hidden in both
        // cases.
        if (!editToolbar.isAllHidden() || mAddViewListBground.isShown()) {
            editToolbar.hideAllPanels();
            hideLayout(mAddViewListBground, 0);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("LENSCARD")
                    .setMessage("Do you want to close edit card?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }

                    }).setNegativeButton("No", null).show();
        }
        editToolbar.hideEditText();
    }

    /**
     * The arrow buttons nudge the focused text by 2 pixels. Top moves it up (-2 on the y axis) and
     * Bottom down (+2).
     */
    public void LeftOnclick(View v) {
        try {
            getFocusedText().moveBy(-2, 0);
            refreshFocusedText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void RightOnclick(View v) {
        try {
            getFocusedText().moveBy(2, 0);
            refreshFocusedText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TopOnclick(View v) {
        try {
            getFocusedText().moveBy(0, -2);
            refreshFocusedText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void BottomOnclick(View v) {
        try {
            getFocusedText().moveBy(0, 2);
            refreshFocusedText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the container's layout, so the new sticker is sized to the container's measured
     * width and height, and it becomes the selected sticker. A delete request removes it only
     * while it is selected. Selecting another sticker moves edit mode to that sticker and drops
     * text focus.
     */
    private void addStickerBitmap(final Bitmap bitmap, final ViewGroup container) {
        try {
            container.post(new Runnable() {
                @Override
                public void run() {
                    final StickerView newSticker = new StickerView(
                            context, container.getWidth(), container.getHeight());
                    newSticker.setBitmap(
                            bitmap, false, true,
                            true, false, false);
                    newSticker.setVisibleFlip(false);
                    newSticker.setVisibleTop(false);

                    newSticker.setOperationListener(new StickerView.StickerListener() {
                        @Override
                        public void onStickerDeleted() {
                            if (selectedSticker == newSticker) {
                                container.removeView(newSticker);
                            }
                        }

                        @Override
                        public void onStickerSelected(StickerView sticker) {
                            selectedSticker.setInEdit(false);
                            selectedSticker = sticker;
                            selectedSticker.setInEdit(true);
                            setFocusedText(null);
                        }

                        @Override
                        public void onStickerDragged(StickerView view) {

                        }

                        @Override
                        public void onStickerRotated(StickerView view) {

                        }
                    });

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.END_OF);
                    container.addView(newSticker, params);
                    setSelectedSticker(newSticker);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the focus to the next text on the current side, wrapping to the first. The current
     * index is taken from the focused item's id; with no focused text, or no match, the stored
     * tapIndex is used.
     */
    public void TapNextTextOnclick(View v) {
        try {
            if (isFrontSide == frontFlag) {
                // The tab list is built again on each tap from textItems, so it reflects every add
                // and delete.
                if (frontTapItems == null) {
                    frontTapItems = new ArrayList<>();
                } else {
                    frontTapItems.clear();
                }
                for (int i = 0; i < textItems.size(); i++) {
                    if (textItems.get(i).getIsFrontOrBehind()) {
                        frontTapItems.add(textItems.get(i));
                    }
                }
                if (frontTapItems.size() > 0) {
                    for (int i = 0; i < frontTapItems.size(); i++) {
                        if (getFocusedText() != null && frontTapItems.get(i).getId() == getFocusedText().getId()) {
                            tapIndex = i;
                            break;
                        }
                    }
                    // Steps to the next item and wraps after the last. With items A, B and C and B
                    // focused, tapIndex goes from 1 to 2 and C is focused; with C focused, 3
                    // passes the last index 2, so it wraps to A at 0.
                    if (tapIndex + 1 > frontTapItems.size() - 1) {
                        tapIndex = 0;
                    } else {
                        tapIndex++;
                    }
                    setFocusedText(frontTapItems.get(tapIndex));
                }
            } else {
                if (behindTapItems == null) {
                    behindTapItems = new ArrayList<>();
                } else {
                    behindTapItems.clear();
                }
                for (int i = 0; i < textItems.size(); i++) {
                    if (!textItems.get(i).getIsFrontOrBehind()) {
                        behindTapItems.add(textItems.get(i));
                    }
                }
                if (behindTapItems.size() > 0) {
                    for (int i = 0; i < behindTapItems.size(); i++) {
                        if (getFocusedText() != null && behindTapItems.get(i).getId() == getFocusedText().getId()) {
                            tapIndex = i;
                            break;
                        }
                    }
                    if (tapIndex + 1 > behindTapItems.size() - 1) {
                        tapIndex = 0;
                    } else {
                        tapIndex++;
                    }
                    setFocusedText(behindTapItems.get(tapIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.main_bt_tab_next)
    public void tabNext() {
        TapNextTextOnclick(null);
    }

    /**
     * Clears every selection: the toolbar, the keyboard, sticker edit mode, text focus and both
     * rulers. Text items with empty text are dropped from textItems here, so save, upload and
     * tab-next skip them, but their views stay in the card.
     */
    public void deselectAll() {
        try {
            editToolbar.disableTools();
            editToolbar.hideAllPanels();
            hideKeyboard();
            setSelectedSticker(null);
            setFocusedText(null);
            try {
                for (int i = 0; i < textItems.size(); i++) {
                    if (textItems.get(i).getText().length() == 0) {
                        // Stepping i back keeps the item that slid into the removed slot from
                        // being skipped.
                        textItems.remove(i);
                        i--;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (frontCardView != null) {
                frontCardView.clearRuler();
            }
            if (behindCardView != null) {
                behindCardView.clearRuler();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and drops the text lists and both card views, and releases cardSaver.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (textItems != null) {
                textItems.clear();
                textItems = null;
            }
            if (behindTexts != null) {
                behindTexts.clear();
                behindTexts = null;
            }
            if (frontTexts != null) {
                frontTexts.clear();
                frontTexts = null;
            }
            if (frontCardView != null) {
                frontCardView.removeAllViews();
                frontCardView = null;
            }
            if (behindCardView != null) {
                behindCardView.removeAllViews();
                behindCardView = null;
            }
            cardSaver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the bitmap of each StickerView child of the front card under the current stamp. Each
     * AsyncTask only posts the write back with runOnUiThread, so saveLogoFront itself runs on the
     * main thread.
     */
    public void saveFrontStickers() {
        for (int i = 0; i < frontCardView.getChildCount(); i++) {
            try {
                final View child = frontCardView.getChildAt(i);
                if (child instanceof StickerView) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cardSaver.saveLogoFront(cardSaver.getStamp(),
                                            ((StickerView) child).getBitmap());
                                }
                            });
                            return null;
                        }
                    }.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same as saveFrontStickers for the back card, using saveLogoBehind. It is called
     * from SaveBehindTask's background step, and only for a local save.
     */
    public void saveBehindStickers() {
        for (int i = 0; i < behindCardView.getChildCount(); i++) {
            try {
                final View child = behindCardView.getChildAt(i);
                if (child instanceof StickerView) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cardSaver.saveLogoBehind(cardSaver.getStamp(),
                                            ((StickerView) child).getBitmap());
                                }
                            });
                            return null;
                        }
                    }.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the titles of the stored CardData entries. Picking one makes it the current user and
     * rewrites every text item whose type maps to a non-empty field of that user; items whose
     * field is empty keep their text.
     */
    public void showUserPicker() {

        List<String> items = new ArrayList<>();
        final List<CardData> users = cardDatabase.listCards();
        for (CardData storedUser : users) {
            items.add(storedUser.getTitle());
        }

        final CharSequence[] names = items.toArray(new String[items.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Users");

        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String category = names[which].toString();
                    user = users.get(which);
                    for (int i = 0; i < textItems.size(); i++) {

                        String type = textItems.get(i).getTypeTextUpload();
                        if (user != null) {
                            String content = user.getFieldByKey(type);
                            if (!content.equals("")) {
                                textItems.get(i).setText(content);
                                textItems.get(i).nudgeRight();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
