/*
 * Lets staff view and change the bank account kept in the cached user's account info. initData
 * asks the server for the bank list, loads the user saved in Hawk under "user", fills in any saved
 * account and inflates the drop-down list. When the list arrives the adapter is filled, the first
 * bank becomes the default if no account is saved, and the popup is built. Tapping the chooser row
 * toggles the popup and flips the arrow, and a touch elsewhere closes it. OK checks the three
 * fields and sends them to the same endpoint; success returns RESULT_OK and closes the screen.
 */
package com.dorronor.waimaistaff.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.ChooseBankItemAdapter;
import com.dorronor.waimaistaff.model.AccountInfo;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetBankActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    ImageView titleBack;       

    @BindView(R.id.title_name)
    TextView titleName;        

    @BindView(R.id.bank)
    TextView bank;             

    @BindView(R.id.ok_btn)
    Button okBtn;             

    @BindView(R.id.number)
    EditText number;           

    @BindView(R.id.holder)
    EditText holder;           

    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;   

    @BindView(R.id.arrow)
    ImageView arrow;           

    /**
     * Stays null until the bank list has loaded, and until then taps on the chooser row do
     * nothing.
     */
    PopupWindow chooseBankPop;
    View chooseBankView;       
    ListView chooseBankList;   
    ChooseBankItemAdapter bankAdapter;  

    /**
     * True while the popup has been opened by the chooser row; dismiss sets it back to false so
     * the next tap opens the popup again.
     */
    boolean dismissFlag = false;

    AccountInfo bankInfo;      

    String title;              
    /**
     * The selected bank's title_value, sent as account_type. It comes from the saved account, from
     * the first list item when nothing is saved, or from the user's pick.
     */
    String type;

    String holderName;          
    String cardNumber;          
    Data userData;             


    @Override
    public void initView() {
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

            // With every value empty, an empty string is sent as the body.
            requestBankList("staff/account/account_set", "", "", "", "");

        titleName.setText(R.string.开户行设置);
        // The account fields below are read from the cached user, not from the server.
        userData = Hawk.get("user");
        bankInfo = userData.account_info;
        // A saved account counts as present only when its holder name is non-empty; only then are
        // the fields filled in and type taken from it.
        if (!TextUtils.isEmpty(bankInfo.account_name)) {
            bank.setText(bankInfo.account_title);
            holder.setText(bankInfo.account_name);
            number.setText(bankInfo.account_number);
            type = bankInfo.account_value;
        }

        // Inflated without a parent because the PopupWindow that shows it is created only after
        // the bank list arrives.
        chooseBankView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = (ListView) chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(this);
        chooseBankList.setAdapter(bankAdapter);
        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index into data, the same list given to bankAdapter, so the clicked
                // row matches the item read here.
                bank.setText(data.get(position).title);
                type = data.get(position).title_value;
                title = data.get(position).title;
                dismiss();
            }
        });
    }

    /**
     * A touch that reaches the activity itself closes an open popup before normal handling goes
     * on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing unless the popup exists and is showing, so any path can call it.
     */
    private void dismiss() {
        if (chooseBankPop != null && chooseBankPop.isShowing()) {
            dismissFlag = false;
            arrow.setImageResource(R.mipmap.arrowdown);
            chooseBankPop.dismiss();
        }
    }

    List<Items> data = new ArrayList<>();
    // An empty number loads the bank list; otherwise the account settings are saved.
    private void requestBankList(String url, String type, final String name, final String number,
                                 final String title) {
        JsonObject params = new JsonObject();
        params.addProperty("account_type", type);
        params.addProperty("account_name", name);
        params.addProperty("account", number);
        params.addProperty("account_title", title);
        // The parameters shadow the fields number, type and title, which is why the callback
        // reaches the fields through SetBankActivity.this.
        HttpUtils.requestData(url,number.equals("") ? "" : params.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {if (response.body().error.equals("0")) {
                    // An empty number marks the list-loading call; any other value means the save
                    // call succeeded.
                    if (number.equals("")) {
                        data = response.body().data.items;
                        bankAdapter.setData(data);
                        // With no saved account the first bank is the default; an empty list
                        // throws here, which the catch turns into a toast.
                        if (TextUtils.isEmpty(bankInfo.account_name)) {
                            bank.setText(data.get(0).title);
                            SetBankActivity.this.type = data.get(0).title_value;
                        }
                        // The popup is made as wide as the chooser row so the list lines up under
                        // it.
                        chooseBankPop = new PopupWindow(chooseBankView,
                                chooseBank.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }else {
                    // number here is the String parameter, so the EditText field is used as the
                    // snackbar anchor.
                    SnackUtils.show(SetBankActivity.this.number, response.body().message, SetBankActivity.this.number);
                }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(SetBankActivity.this.number, getResources().getString(R.string.网络出了点小问题), SetBankActivity.this.number);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.choose_bank, R.id.ok_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.choose_bank:
                // A second tap while the popup is open closes it instead of showing it again.
                if (dismissFlag) {
                    dismiss();
                    break;
                }
                // Taps made before the bank list has loaded are ignored, since there is no popup
                // yet.
                if (chooseBankPop == null) {
                    break;
                }
                arrow.setImageResource(R.mipmap.arrowup);
                chooseBankPop.showAsDropDown(chooseBank);
                dismissFlag = true;
                break;

            case R.id.ok_btn:
                holderName = holder.getText().toString().trim();
                cardNumber = number.getText().toString().trim();
                title = bank.getText().toString().trim();
                // Holder name, card number and bank title must all be non-empty after trimming
                // before anything is sent.
                if (TextUtils.isEmpty(holderName)||TextUtils.isEmpty(cardNumber)||TextUtils.isEmpty(title)){
                    SnackUtils.show(number,getResources().getString(R.string.资料填写不正确),number);
                    break;
                }
                    // The non-empty card number makes requestBankList send the JSON body and treat
                    // success as a completed save.
                    requestBankList("staff/account/account_set", type, holderName, cardNumber, title);
                break;

            default:
                break;
        }
    }
}
