/*
 * Edits the logged-in member's profile. The fields are filled from the shared Ve_yhb bean, sex is
 * picked with two check boxes or their labels, and the certificate type with a spinner; the chosen
 * codes are copied into the TextViews edit_sex and edit_zjlx. On submit, checkinfo must return an
 * empty string. inVe_yhb then copies the form back into ve_yhb and starts a WaitProgress: its data
 * callback sends the update into resultxml, and its result callback parses that reply. A Status of
 * "1" stores the bean, sets result code 100 and finishes.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.CheckColumn;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.SpinnerItem;
import cn.fenritor.android.framework.ui.view.CheckBoxView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述： 用户编辑信息
 * 
 */
public class UserInfoEditActivity extends BaseActivity {

    EditText edit_address;
    EditText edit_email;
    EditText edit_phone;
    EditText edit_zjhm;
    EditText edit_ename;
    EditText edit_name;

    /**
     * edit_sex and edit_zjlx hold codes, not labels: edit_sex gets "M" or "F" from the sex
     * controls and edit_zjlx gets the chosen spinner item's ID such as "PP", and inVe_yhb saves
     * these texts.
     */
    TextView edit_zjlx;
    TextView edit_sex;
    TextView edit_hykh;
    TextView edit_yhm;

    Button submitbtn;
    Spinner spinner_zjlx;// 证件类型
    Ve_yhb ve_yhb;
    WaitProgress progress;
    /**
     * Raw XML reply of the update request; it is written by the data callback and read by the
     * result callback, so the result callback relies on the request having completed first.
     */
    String resultxml;
    TextView edit_sex_text1 ;
    TextView edit_sex_text2;
    CheckBoxView edit_sex_change1;
    CheckBoxView edit_sex_change2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_info_edit);

        TopView ll_top = (TopView) findViewById(R.id.topview);
        ll_top.setTitle("编辑信息");

        submitbtn = (Button) findViewById(R.id.submitbtn);
        spinner_zjlx = (Spinner) findViewById(R.id.spinner_zjlx);

        List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
        ve_yhb = Ve_yhb.getVe_yhb();
        edit_yhm = (TextView) findViewById(R.id.edit_yhm);
        edit_yhm.setText(ve_yhb.getBh());
        edit_hykh = (TextView) findViewById(R.id.edit_hykh);
        edit_hykh.setText(ve_yhb.getMembercard());
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_name.setText(ve_yhb.getXm());
        edit_ename = (EditText) findViewById(R.id.edit_ename);
        edit_ename.setText(ve_yhb.getEngname());

        edit_sex_change1 = (CheckBoxView) findViewById(R.id.edit_sex_change1);
        edit_sex_change2 = (CheckBoxView) findViewById(R.id.edit_sex_change2);

        edit_sex_text1 = (TextView) findViewById(R.id.edit_sex_text1);
        edit_sex_text2 = (TextView) findViewById(R.id.edit_sex_text2);
        edit_sex = (TextView) findViewById(R.id.edit_sex);
        edit_sex.setText(ve_yhb.getSex());

        // Each sex box and its label set the same state: the tapped option checked, the other
        // unchecked, and its code written to edit_sex, so the two boxes behave as one radio group.
        edit_sex_change1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_sex_change1.setChecked(true);
                edit_sex_change2.setChecked(false);
                edit_sex.setText("M");
            }
        });
        edit_sex_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_sex_change1.setChecked(true);
                edit_sex_change2.setChecked(false);
                edit_sex.setText("M");
            }
        });

        // The initial check state follows the stored sex; for any value other than "M" or "F"
        // neither box starts checked and edit_sex keeps the stored value until a choice is made.
        if (ve_yhb.getSex().equals("M")) {
            edit_sex_change1.setChecked(true);
        }
        edit_sex_change2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_sex_change1.setChecked(false);
                edit_sex_change2.setChecked(true);
                edit_sex.setText("F");
            }
        });
        edit_sex_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_sex_change1.setChecked(false);
                edit_sex_change2.setChecked(true);
                edit_sex.setText("F");
            }
        });
        if (ve_yhb.getSex().equals("F")) {
            edit_sex_change2.setChecked(true);
        }
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_phone.setText(ve_yhb.getPhone());
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_email.setText(ve_yhb.getEmail());
        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_address.setText(ve_yhb.getContactaddress());

        edit_zjlx = (TextView) findViewById(R.id.edit_zjlx);
        edit_zjlx.setText(ve_yhb.getCertificatetype());
        edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
        edit_zjhm.setText(ve_yhb.getCertificatenumber());

        // The order of these items fixes the positions used below: NI (ID card) at 0, PP
        // (passport) at 1, ID (other) at 2.
        SpinnerItem item = new SpinnerItem("NI", "身份证");
        lst.add(item);

        SpinnerItem item2 = new SpinnerItem("PP", "护照");
        lst.add(item2);

        SpinnerItem item3 = new SpinnerItem("ID", "其他");
        lst.add(item3);

        ArrayAdapter<SpinnerItem> myaAdapter = new ArrayAdapter<SpinnerItem>(
                this, android.R.layout.simple_spinner_item, lst);
        spinner_zjlx.setAdapter(myaAdapter);
        myaAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Maps the stored type to a spinner position, e.g. "ID" selects position 2. Any other
        // value, including an empty one, selects position 0 and rewrites edit_zjlx to "NI", so it
        // is saved as an ID card. A null type makes equals throw; the catch then selects position
        // 0 but leaves edit_zjlx unchanged.
        try {
            if (ve_yhb.getCertificatetype().equals("PP")) {
                spinner_zjlx.setSelection(1, true);
            } else if (ve_yhb.getCertificatetype().equals("ID")) {
                spinner_zjlx.setSelection(2, true);
            } else {
                spinner_zjlx.setSelection(0, true);
                edit_zjlx.setText("NI");
            }
        } catch (Exception e) {
            spinner_zjlx.setSelection(0, true);
        }

        spinner_zjlx
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
                        // 将所选证件类型的编号带入edit_zjlx 中
                        String ids = ((SpinnerItem) spinner_zjlx
                                .getSelectedItem()).GetID();
                        // Copying the ID rather than the label lets checkinfo test for "NI" and
                        // lets inVe_yhb store the code.
                        edit_zjlx.setText(ids);
                        edit_zjhm.requestFocus();
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        submitbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // 检测编辑信息
                if (checkinfo().equals("")) {
                    // 修改
                    inVe_yhb();
                    // At this point ve_yhb already carries the new values, which assemUpdateMember
                    // turns into the request XML.
                    progress = new WaitProgress(new WaitProgress.WaitProgressCallBack() {

                        public void execute() {
                            String status = PraseXML.parse(resultxml)
                                    .getOneChildByName("Status")
                                    .getElementValue();
                            // Only Status "1" counts as saved; any other value shows the failure
                            // toast and the screen stays open with the edited values.
                            if ("1".equals(status)) {

                                Ve_yhb.setVe_yhb(ve_yhb);
                                Toast.makeText(UserInfoEditActivity.this,
                                        "保存成功|！", Toast.LENGTH_LONG).show();
                                try {
                                    // 此处睡眠一下在跳转
                                    // 防止跳转太过于迅速消息来不及展现
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 操作成功后把结果返回给父页面
                                UserInfoEditActivity.this.setResult(100,
                                        UserInfoEditActivity.this.getIntent());
                                // The caller sees result code 100 only on this success path, since
                                // the failure path never calls setResult.
                                finish();
                            } else {
                                Toast.makeText(UserInfoEditActivity.this,
                                        "保存失败！", Toast.LENGTH_LONG).show();
                            }

                        }
                    }, new WaitProgress.DataCallBack() {

                        public void execute() {
                            RequestData data = new RequestDataImpl();
                            resultxml = data.updateMember(AssemblyXML
                                    .assemUpdateMember(ve_yhb));
                        }
                    });
                    progress.waitDialog(UserInfoEditActivity.this);

                } else {
                    // Shows the first failing rule's message; no request is sent and inVe_yhb is
                    // not called.
                    Toast.makeText(UserInfoEditActivity.this, checkinfo(),
                            Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Returns the message of the first failing check, or an empty string when all pass. The name
     * must be non-empty. The English name and email are checked only when filled in. The phone is
     * always checked, so an empty phone stands or falls by checkPhone alone. The certificate
     * number goes through checkSFZ only when edit_zjlx holds "NI". A CheckColumn result counts as
     * a pass when empty. Example: a name, no English name and a bad phone return checkPhone's
     * message, and the email is never examined.
     */
    private String checkinfo() {
        String result = "";
        if (edit_name.getText().toString().equals("")) {
            return "姓名不能为空！";
        } else if (!"".equals(edit_ename.getText().toString())
                && !"".equals(CheckColumn.checkEname(edit_ename.getText()
                        .toString()))) {
            return CheckColumn.checkEname(edit_ename.getText().toString());
        } else if (!CheckColumn.checkPhone(edit_phone.getText().toString())
                .equals("")) {
            return CheckColumn.checkPhone(edit_phone.getText().toString());
        } else if (!"".equals(edit_email.getText().toString())
                && !"".equals(CheckColumn.checkEmail(edit_email.getText()
                        .toString()))) {
            return CheckColumn.checkEmail(edit_email.getText().toString());
        } else if (!CheckColumn.checkSFZ(edit_zjhm.getText().toString()).equals(
                "")
                && "NI".equals(edit_zjlx.getText().toString())) {
            return CheckColumn.checkSFZ(edit_zjhm.getText().toString());
        }
        return result;
    }


    /**
     * Copies the editable fields into ve_yhb before the request is built. Sex and certificate type
     * come from the code views, not from the check boxes or spinner, and the member number and
     * card number are left alone because they are shown in plain TextViews. The bean is changed
     * even if the server later rejects the update.
     */
    private void inVe_yhb() {
        ve_yhb.setXm(edit_name.getText().toString());
        ve_yhb.setEngname(edit_ename.getText().toString());
        ve_yhb.setSex(edit_sex.getText().toString());
        ve_yhb.setPhone(edit_phone.getText().toString());
        ve_yhb.setEmail(edit_email.getText().toString());
        ve_yhb.setContactaddress(edit_address.getText().toString());
        ve_yhb.setCertificatetype(edit_zjlx.getText().toString());
        ve_yhb.setCertificatenumber(edit_zjhm.getText().toString());

    }
}
