/*
 * Edits or creates a contact card stored in Realm. onCreate loads the record whose id arrives as
 * the "userId" extra. When it is found, its values fill the thirteen EditTexts and the delete
 * button is shown; otherwise the button is hidden and, when CommonUtil.scaleDisabled is set,
 * sample text is filled in. saveUser requires mobile, full name and job to be non-blank, then
 * either updates the stored record inside a transaction or creates one with a random UUID id and
 * copies it into Realm, and finishes with RESULT_OK. The back key and the delete button each ask
 * for confirmation first.
 */
package com.ixvato.lenscard.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.LensCard.R;
import com.ixvato.lenscard.MyApplication;
import com.ixvato.lenscard.util.CommonUtil;
import com.ixvato.lenscard.model.Card;
import com.ixvato.lenscard.model.CardData;

import io.realm.Realm;

import java.util.UUID;

public class UserActivity extends BaseActivity {

    @Bind(R.id.viewUserEtAddress)
    EditText mEtAddress;
    @Bind(R.id.viewUserEtBusinessSlogan)
    EditText mEtBusinessSlogan;
    @Bind(R.id.viewUserEtBusiness)
    EditText mEtBusiness;
    @Bind(R.id.viewUserEtEmail)
    EditText mEtEmail;
    @Bind(R.id.viewUserEtFullName)
    EditText mEtFullName;
    @Bind(R.id.viewUserEtJob)
    EditText mEtJob;
    @Bind(R.id.viewUserEtMobile)
    EditText mEtMobile;
    @Bind(R.id.viewUserEtPosition)
    EditText mEtPosition;
    @Bind(R.id.viewUserEtWeb)
    EditText mEtWebsite;
    @Bind(R.id.viewUserEtFax)
    EditText mEtFax;
    @Bind(R.id.viewUserEtFacebook)
    EditText mEtFacebook;
    @Bind(R.id.viewUserEtTwitter)
    EditText mEtTwitter;
    @Bind(R.id.viewUserEtSkype)
    EditText mEtSkype;
    @Bind(R.id.user_btn_delete)
    Button mBtnDelete;
    /**
     * Null means the screen is creating a new card; otherwise it is the record loaded for editing,
     * and both saveUser and delete use its id.
     */
    CardData currentUser;

    /**
     * Filled from the "objCard" extra whenever the intent carries extras.
     */
    Card card;
    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        activityContext = this;
        String currentUserId = getIntent().getStringExtra("userId");
        currentUser = cardDatabase.findCard(currentUserId);
        if (currentUser != null) {
            // Each form field is stored in a CardData property with an unrelated name (address in
            // subtitle, email in date, mobile in color, job in size, and so on). saveUser writes
            // them back through the matching setters, so both places must change together.
            mEtAddress.setText(currentUser.getSubtitle());
            mEtBusiness.setText(currentUser.getDescription());
            mEtBusinessSlogan.setText(currentUser.getAuthor());
            mEtEmail.setText(currentUser.getDate());
            mEtJob.setText(currentUser.getSize());
            mEtMobile.setText(currentUser.getColor());
            mEtFullName.setText(currentUser.getTitle());
            mEtPosition.setText(currentUser.getFont());
            mEtWebsite.setText(currentUser.getBackground());
            mEtFax.setText(currentUser.getImage());
            mEtFacebook.setText(currentUser.getThumbnail());
            mEtTwitter.setText(currentUser.getTag());
            mEtSkype.setText(currentUser.getUrl());

            mBtnDelete.setVisibility(View.VISIBLE);
        } else {
            mBtnDelete.setVisibility(View.GONE);
            // Without this flag a new card starts with whatever text the layout gives the fields.
            if (CommonUtil.scaleDisabled) {
                mEtBusiness.setText("Acme Cards");
                mEtBusinessSlogan.setText("Business Card Maker");
                mEtAddress.setText("Your address");
                mEtEmail.setText("Youremail@email.com");
                mEtJob.setText("Your Job");
                mEtMobile.setText("0123.123.123");
                mEtFullName.setText("Johnson Tom");
                mEtPosition.setText("Designer");
                mEtWebsite.setText("Design by: freepik.com");
                mEtFax.setText("Fax:0123.123.123");
                mEtFacebook.setText("fb:SampleDesignHouse");
                mEtTwitter.setText("Your Twitter");
                mEtSkype.setText("Your Skype");
            }
        }

        if (getIntent().getExtras() != null)
            card = (Card) getIntent().getSerializableExtra("objCard");

        try {
            /*Pro user*/
            if (MyApplication.getInstance().isProVersion()) {
                LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
                adsLayout.setVisibility(View.GONE);
            }

            LinearLayout adViewArea = (LinearLayout) findViewById(R.id.adViewArea);
            adManager.showBanner(activityContext, adViewArea);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The public signature taking a View matches the android:onClick form, since this method is
     * not bound through ButterKnife.
     */
    public void ViewUserDoneOnclick(View v) {
        saveUser();
    }

    /**
     * Calls super.onBackPressed directly, which skips the discard confirmation in the override
     * below.
     */
    public void ViewUserBackOnclick(View v) {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Replaces the default back behavior with a confirmation dialog: "Yes" finishes with
     * RESULT_CANCELED and "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Discard").setMessage("Are you sure you want to discard data?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }).setNegativeButton("No", null).show();
    }


    @OnClick(R.id.user_btn_delete)
    void onClickedDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The record is fetched again by id and deleted inside executeTransaction, because
                // Realm only allows deletion within a write transaction. The delete button is
                // shown only when currentUser was found, so currentUser is set here.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        cardDatabase.findCard(currentUser.getCardId()).deleteFromRealm();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }


    public void saveUser() {


        // Values are trimmed before the check, so a field containing only spaces, such as "  ",
        // counts as empty and saveUser returns silently without showing any message.
        if (mEtMobile.getText().toString().trim().isEmpty()
                || mEtFullName.getText().toString().trim().isEmpty()
                || mEtJob.getText().toString().trim().isEmpty()) {
            return;
        } else {
            boolean isEditing = currentUser != null;

            if (isEditing) {
                // The managed record is looked up by id and its setters run inside
                // executeTransaction, because a managed Realm object can only be changed within a
                // write transaction.
                final CardData existingCard = cardDatabase.findCard(currentUser.getCardId());
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        existingCard.setSubtitle(mEtAddress.getText().toString());
                        existingCard.setDescription(mEtBusiness.getText().toString());
                        existingCard.setAuthor(mEtBusinessSlogan.getText().toString());
                        existingCard.setDate(mEtEmail.getText().toString());
                        existingCard.setSize(mEtJob.getText().toString());
                        existingCard.setColor(mEtMobile.getText().toString());
                        existingCard.setTitle(mEtFullName.getText().toString());
                        existingCard.setFont(mEtPosition.getText().toString());
                        existingCard.setBackground(mEtWebsite.getText().toString());
                        existingCard.setImage(mEtFax.getText().toString());
                        existingCard.setThumbnail(mEtFacebook.getText().toString());
                        existingCard.setTag(mEtTwitter.getText().toString());
                        existingCard.setUrl(mEtSkype.getText().toString());
                    }
                });
            } else {
                // A new standalone object gets a random UUID string as its id, is filled from the
                // form, and is then copied into Realm in an explicit begin and commit transaction.
                currentUser = new CardData();
                currentUser.setCardId(UUID.randomUUID().toString());
                currentUser.setSubtitle(mEtAddress.getText().toString());
                currentUser.setDescription(mEtBusiness.getText().toString());
                currentUser.setAuthor(mEtBusinessSlogan.getText().toString());
                currentUser.setDate(mEtEmail.getText().toString());
                currentUser.setSize(mEtJob.getText().toString());
                currentUser.setColor(mEtMobile.getText().toString());
                currentUser.setTitle(mEtFullName.getText().toString());
                currentUser.setFont(mEtPosition.getText().toString());
                currentUser.setBackground(mEtWebsite.getText().toString());
                currentUser.setImage(mEtFax.getText().toString());
                currentUser.setThumbnail(mEtFacebook.getText().toString());
                currentUser.setTag(mEtTwitter.getText().toString());
                currentUser.setUrl(mEtSkype.getText().toString());
                realm.beginTransaction();
                realm.copyToRealm(currentUser);
                realm.commitTransaction();
            }
            // Both the edit and the create paths report RESULT_OK.
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // adManager.destroy runs after super.onDestroy.
        super.onDestroy();
        adManager.destroy();
    }

}
