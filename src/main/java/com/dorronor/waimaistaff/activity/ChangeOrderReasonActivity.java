/*
 * Lets staff pick one of six reasons for transferring an order, or type a custom one, and posts
 * that reason with the order id. onCreate binds the views, reads the order id from the intent and
 * preselects reason 1. Row taps reach onRbClick, which keeps exactly one radio button checked and
 * updates mReason. The confirm button in the title bar goes through onClick to commitReason, which
 * sends the request and closes the screen after a success dialog.
 */
package com.dorronor.waimaistaff.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the selected reason in mReason and the order id in mShippingId; the confirm handler reads
 * both.
 */
public class ChangeOrderReasonActivity extends AppCompatActivity {


    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.title_right)
    TextView tvSubtitle;
    @BindView(R.id.rl_reason_1)
    RelativeLayout rlReason1;
    @BindView(R.id.rl_reason_2)
    RelativeLayout rlReason2;
    @BindView(R.id.rl_reason_3)
    RelativeLayout rlReason3;
    @BindView(R.id.rl_reason_4)
    RelativeLayout rlReason4;
    @BindView(R.id.rl_reason_5)
    RelativeLayout rlReason5;
    @BindView(R.id.rl_reason_6)
    RelativeLayout rlReason6;
    @BindView(R.id.tv_reason_1)
    TextView tvReason1;
    @BindView(R.id.tv_reason_2)
    TextView tvReason2;
    @BindView(R.id.tv_reason_3)
    TextView tvReason3;
    @BindView(R.id.tv_reason_4)
    TextView tvReason4;
    @BindView(R.id.tv_reason_5)
    TextView tvReason5;
    @BindView(R.id.tv_reason_6)
    TextView tvReason6;
    @BindView(R.id.rb_reason_1)
    RadioButton rbReason1;
    @BindView(R.id.rb_reason_2)
    RadioButton rbReason2;
    @BindView(R.id.rb_reason_3)
    RadioButton rbReason3;
    @BindView(R.id.rb_reason_4)
    RadioButton rbReason4;
    @BindView(R.id.rb_reason_5)
    RadioButton rbReason5;
    @BindView(R.id.rb_reason_6)
    RadioButton rbReason6;
    @BindView(R.id.cl_reason)
    ConstraintLayout clReason;
    @BindView(R.id.et_custom_reason)
    EditText etCustomReason;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Taken from the "shippingId" intent extra and sent as order_id.
     */
    private String mShippingId;

    /**
     * Starts as the reason 1 string and is replaced by a row's label when rows 1 to 5 are tapped.
     * When row 6 is checked, it is replaced at confirm time by the typed text.
     */
    private String mReason;
    /**
     * ButterKnife.bind must follow setContentView, because binding looks views up in the inflated
     * layout, and every later line uses those fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_reason);
        ButterKnife.bind(this);

        // The right-hand title view serves as this screen's confirm button.
        tvSubtitle.setVisibility(View.VISIBLE);
        // Caps the custom reason at 50 characters, the same limit that afterTextChanged prints in
        // the counter.
        etCustomReason.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50)
        });
        initTopBar();
        getShippingId();

        // Starts with reason 1 checked and mReason filled from the str_reason_1 resource, so
        // confirming without tapping a row submits reason 1.
        rbReason1.setChecked(true);
        mReason = getString(R.string.str_reason_1);
    }

    /**
     * When the extra is missing or empty, this shows a toast and calls finish; finish only marks
     * the activity to close, so onCreate goes on with the lines after this call.
     */
    private void getShippingId() {
        mShippingId = getIntent().getStringExtra("shippingId");
        if (TextUtils.isEmpty(mShippingId)){
            Toast.makeText(this,R.string.str_problem,Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initTopBar() {
        tvTitle.setText(R.string.str_change_order_reason);
        tvSubtitle.setText(R.string.str_sure);
    }

    /**
     * Runs after each edit of the custom reason and shows typed length over the limit; for
     * example, 12 characters give "12/50".
     */
    @OnTextChanged(value = R.id.et_custom_reason,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        int length = s.length();




        String charNumStr = String.format("%s/%s",length,50);

        // A length above 50 would leave the old counter text in place; the input filter keeps the
        // text from growing past 50.
        if (length <= 50){
            tvCount.setText(charNumStr);
        }
    }

    /**
     * Handles the back arrow and the confirm button. The six rows are listed too but fall to the
     * default case, and their selection work is done in onRbClick.
     */
    @OnClick({R.id.title_back,R.id.title_right,R.id.rl_reason_1,
            R.id.rl_reason_2,R.id.rl_reason_3,R.id.rl_reason_4,
            R.id.rl_reason_5,R.id.rl_reason_6})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // With the custom row checked, the typed text replaces mReason. An empty box shows
                // a toast and returns without submitting, and mReason keeps its previous value.
                if (rbReason6.isChecked()){
                    String customReason = etCustomReason.getText().toString();
                    if (TextUtils.isEmpty(customReason)){
                        Toast.makeText(ChangeOrderReasonActivity.this,R.string.str_empty_reason,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mReason = customReason;
                }
                // For rows 1 to 5, this submits the label stored by onRbClick, or the initial
                // reason 1 if no row was tapped.
                commitReason(mReason);
                break;
            default:
                break;
        }
    }



    /**
     * Makes the six radio buttons behave as one group: each is checked only if its row is the
     * tapped view, so exactly one ends up checked.
     */
    @OnClick({R.id.rl_reason_1,
            R.id.rl_reason_2,R.id.rl_reason_3,R.id.rl_reason_4,
            R.id.rl_reason_5,R.id.rl_reason_6})
    public void onRbClick(View view){
        rbReason1.setChecked(view.getId() == R.id.rl_reason_1);
        rbReason2.setChecked(view.getId() == R.id.rl_reason_2);
        rbReason3.setChecked(view.getId() == R.id.rl_reason_3);
        rbReason4.setChecked(view.getId() == R.id.rl_reason_4);
        rbReason5.setChecked(view.getId() == R.id.rl_reason_5);
        rbReason6.setChecked(view.getId() == R.id.rl_reason_6);

        // The custom-reason editor container is shown while row 6 is checked and hidden for any
        // other row.
        clReason.setVisibility(rbReason6.isChecked() ? View.VISIBLE : View.GONE);

        switch (view.getId()) {
            case R.id.rl_reason_1:
                mReason = tvReason1.getText().toString();
                break;
            case R.id.rl_reason_2:
                mReason = tvReason2.getText().toString();
                break;
            case R.id.rl_reason_3:
                mReason = tvReason3.getText().toString();
                break;
            case R.id.rl_reason_4:
                mReason = tvReason4.getText().toString();
                break;
            case R.id.rl_reason_5:
                mReason = tvReason5.getText().toString();
                break;
            // Row 6 leaves mReason unchanged here; its text is read from the editor when confirm
            // is pressed.
            default:
                break;
        }
    }


    /**
     * Builds a JSON body with order_id and reason, posts it to "staff/waimai/order/transfer"
     * through HttpUtils, and lets the callback decide what the user sees.
     */
    private void commitReason(String reason){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id",mShippingId);
            jsonObject.put("reason",reason);
            HttpUtils.httpRequest("staff/waimai/order/transfer", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse data) {
                    // On success, a dialog confirms the transfer, and its positive button closes
                    // this screen.
                    new AlertDialog.Builder(ChangeOrderReasonActivity.this)
                            .setTitle(R.string.str_tips)
                            .setMessage(R.string.str_transform_order)
                            .setPositiveButton(R.string.str_sure, (dialog, which) -> {
                                finish();
                            })
                            .show();
                }

                // On failure, the callback's message is toasted and the screen stays open, so the
                // user can confirm again.
                @Override
                public void onFailure(int errorCode, String msg) {
                    Toast.makeText(ChangeOrderReasonActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            });

        } catch (JSONException e) {
            // If building the body fails, no request is sent and the stack trace is only printed.
            e.printStackTrace();
        }


    }
}
