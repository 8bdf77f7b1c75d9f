/*
 * Shows one award record for adding or editing and saves it to the server. The intent extra "type"
 * picks add (1) or edit (2), and "type2" picks read-only (9192) or editable (9193). In edit mode
 * the record is fetched by HonorDetailGetThread and handler fills the fields from the reply. Save
 * checks the year and content, then posts them through HonorAddUpdateThread: handler2 takes edit
 * replies and handler3 takes add replies. The shared isAdd flag blocks a second submit until a
 * reply arrives, results appear as toasts, and the failure codes 20004, 20006 and 20008 open
 * ErrorActivity.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.model.actor.ActorHonorDetailOutVo;
import com.zenvitia.taactor.model.actor.HonorAddUpdateOutVo;
import com.zenvitia.taactor.myinterface.HonorAddUpdateThread;
import com.zenvitia.taactor.myinterface.HonorDetailGetThread;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.YearPickDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.Calendar;
import java.util.Date;

/**
 * 演艺人修改简历 的 获奖情况界面
 *
 */
public class ActorPersonalHonorActivity1 extends Activity implements View.OnClickListener {

    // 点击返回标识
    ImageView actor_personal_honor1_img;
    // 点击保存
    TextView actor_personal_honor1_tv1;

    Intent intent = new Intent();

    // 获奖记录ID
    private String id = "";
    // 用户ID
    private String uid = "";
    // 获奖年份
    private String year = "";
    // 获奖内容
    private String content = "";
    // 防止重复提交
    private boolean isAdd = true;
    private boolean isEdit = true;

    // 页面类型 1:添加页面 2:编辑页面
    private int type = 0;
    // 9192:只读 9193:可编辑
    private int type2 = 9192;

    // 选择获奖年份
    private TextView select_honor_year_et;
    // 输入获奖内容
    private EditText input_honor_content_et;

    // 获奖年份
    private String inputYear;
    // 获奖内容
    private String inputContent;

    // 日历
    Calendar c = Calendar.getInstance();

    //弹出按钮
    YearPickDialog mDialog;

    private ActorHonorDetailOutVo outVo;

    private HonorAddUpdateOutVo outVo2;


    // web请求 获取获奖数据 信息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast before the switch, so on the 20004 path it is cast too;
            // dealWithResult is only reached for 20003.
            ActorHonorDetailOutVo outVo = (ActorHonorDetailOutVo) msg.obj;
            switch (msg.what) {
                case 20003:
                    dealWithResult(outVo);
                    break;
                case 20004:
                    toError();
                    break;
                default:
                    break;
            }
        }
    };

    // web请求 ,编辑获奖情况
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reset for every message, including unknown codes, so any edit reply of any kind
            // re-enables saving.
            isAdd = true;
            switch (msg.what) {
                case 20005:
                    outVo2 = (HonorAddUpdateOutVo) msg.obj;
                    dealWithEditResult(outVo2);
                    break;
                case 20006:
                    toError();
                    break;
                default:
                    break;
            }
        }
    };

    // web请求 ,添加获奖情况
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20007:
                    // Unlike the edit handler, isAdd is not reset before the switch; dealWithAddResult
                    // resets it after a 20007 reply, and the 20008 case resets it below.
                    outVo2 = (HonorAddUpdateOutVo) msg.obj;
                    dealWithAddResult(outVo2);
                    break;
                case 20008:
                    isAdd = true;
                    toError();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_personal_honor1);
        // Order matters: initData sets the save button's visibility, so the views must be found
        // first, and initView reads type and type2, which initData fills in.
        initwidget();
        initData();
        initView();
    }

    // 初始化控件
    private void initwidget() {
        actor_personal_honor1_img = (ImageView) findViewById(R.id.actor_personal_honor1_img);
        actor_personal_honor1_img.setOnClickListener(this);
        actor_personal_honor1_tv1 = (TextView) findViewById(R.id.actor_personal_honor1_tv1);
        actor_personal_honor1_tv1.setOnClickListener(this);
        select_honor_year_et = (TextView) findViewById(R.id.select_honor_year_et);
        select_honor_year_et.setOnClickListener(this);
        input_honor_content_et = (EditText) findViewById(R.id.input_honor_content_et);
    }

    // 初始化传递过来的数据
    private void initData() {
        Intent intent = getIntent();
        // With no "type" extra, type stays 0; then no detail is fetched and save does nothing,
        // even in editable mode.
        type = intent.getIntExtra("type", 0);
        type2 = intent.getIntExtra("type2", 9192);
        switch (type2) {
            case 9192:
                actor_personal_honor1_tv1.setVisibility(View.INVISIBLE);
                break;
            case 9193:
                actor_personal_honor1_tv1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        switch (type) {
            case 1:
                // In add mode there is no record id yet, so id stays "" and only uid is filled.
                uid = String.valueOf(MyApplication.uid);
                break;
            case 2:
                id = intent.getStringExtra("id");
                uid = intent.getStringExtra("uid");
                year = intent.getStringExtra("year");
                content = intent.getStringExtra("content");
                break;
            default:
                break;
        }

        // This runs after the switch and always replaces uid: MyApplication.uid is used when
        // MyApplication.type is 1, otherwise the "uid" extra is used, which may be null if the
        // caller did not send it.
        if(MyApplication.type==1){
            uid = String.valueOf(MyApplication.uid);
        }else {
            uid = intent.getStringExtra("uid");
        }
    }

    // 页面初始化
    private void initView() {

        switch (type2) {
            case 9192:

                // Read-only mode also leaves the year picker inert, because onClick opens the
                // dialog only for 9193.
                input_honor_content_et.setFocusable(false);
                input_honor_content_et.setFocusableInTouchMode(false);

                break;
            case 9193:

                input_honor_content_et.setFocusableInTouchMode(true);
                input_honor_content_et.setFocusable(true);
                input_honor_content_et.requestFocus();

                break;
            default:
                break;
        }
        switch (type) {
            case 1:

                break;

            case 2:
                // Only edit mode loads the record; the fields are filled later, when handler gets
                // reply 20003.
                getHonorDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actor_personal_honor1_img:
                // 点击返回标识
                finish();
                break;
            case R.id.actor_personal_honor1_tv1:
                // 点击保存
                if (type2 == 9193) {
                    // 只有修改时才能点击
                    switch (type) {
                        case 1:
                            // 添加时
                            addHonor();
                            break;
                        case 2:
                            // 编辑时
                            editHonor();
                            break;
                        default:
                            break;
                    }

                }
                break;
            case R.id.select_honor_year_et:
                // 选择获奖年份
                switch (type2) {
                    case 9193:
                        // The dialog starts at the date held in c, so reopening it shows the last
                        // date picked instead of today.
                        DatePickerDialog dialog = new DatePickerDialog(ActorPersonalHonorActivity1.this, new DatePickerDialog.OnDateSetListener() {
                            // 绑定监听器
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based; c stores it that way, and the
                                // "yyyy-MM-dd" format prints it one-based, so month 0 shows as
                                // "01".
                                c.set(year, monthOfYear, dayOfMonth);
                                select_honor_year_et.setText(DateFormat.format("yyyy-MM-dd", c));
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        DatePicker datePicker = dialog.getDatePicker();
                        // Dates after the current moment cannot be selected.
                        datePicker.setMaxDate(new Date().getTime());   //设置最大时间为当前系统时间
                        dialog.show();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    // 查找出 DatePickerDialog 里面的DatePicker view
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search in child order: it returns the first DatePicker found at any depth,
        // and null when group is null or holds none.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    // 获取当前用户的 获奖情况详情
    private void getHonorDetail() {
        // The record id from the intent, or from the last reply, is appended to the query string
        // as it is.
        String url = "http://api.app.example/Member/honourOne?id=" + id;
        HonorDetailGetThread nt = new HonorDetailGetThread(this, handler, url);
        nt.excute();
    }

    // 处理 获得当前用户的 获奖情况详情结果
    private void dealWithResult(ActorHonorDetailOutVo outVo) {
        // Only 10010 counts as an error; every other code, including unexpected ones, is treated
        // as success and refreshes the view.
        switch (outVo.getError_code()) {
            case 10010:
                Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                refreshView(outVo);
                break;
        }
    }

    // 根据当前页面参数刷新界面
    private void refreshView(ActorHonorDetailOutVo outVo) {
        // Overwrites the local id, uid, year and content with the server's values, so a later
        // editHonor sends the server's uid, not the one from initData.
        id = outVo.getId();
        // 用户ID
        uid = outVo.getUid();
        // 获奖年份
        year = outVo.getYear();
        // 获奖内容
        content = outVo.getContent();
        // The text fields are filled only in edit mode; in add mode they are cleared.
        switch (type) {
            case 1:
                // 添加页面

                select_honor_year_et.setText("");
                input_honor_content_et.setText("");

                break;
            case 2:
                // 编辑页面

                select_honor_year_et.setText(outVo.getYear());
                input_honor_content_et.setText(outVo.getContent());

                break;
            default:
                break;
        }
    }

    // 编辑获奖情况,验证后提交修改
    private void editHonor() {
        // isAdd is shared by add and edit, so a pending request of either kind blocks both.
        if (!isAdd) {
            Toast.makeText(this, "请不要点击过快!", Toast.LENGTH_SHORT).show();
        } else {
            // Both values are trimmed, so input made only of spaces fails the empty check.
            inputYear = select_honor_year_et.getText().toString().trim();
            inputContent = input_honor_content_et.getText().toString().trim();
            if (StringUtil.isEmpty(inputYear)) {
                Toast.makeText(this, "请输入获奖年份", Toast.LENGTH_SHORT).show();
            } else if (StringUtil.isEmpty(inputContent)) {
                Toast.makeText(this, "请输获奖内容", Toast.LENGTH_SHORT).show();
            } else {
                RequestParams params = new RequestParams();
                // Unlike addHonor, the record id is sent so the server updates that record instead
                // of creating a new one.
                params.addBodyParameter("id", id);
                params.addBodyParameter("uid", uid);
                params.addBodyParameter("year", inputYear);
                params.addBodyParameter("content", inputContent);
                String url = "http://api.app.example/Member/honour";
                HonorAddUpdateThread nt = new HonorAddUpdateThread(this, handler2, params, url, type);
                nt.excute();
                // Cleared only after the request starts; handler2 sets it back to true when any
                // reply arrives.
                isAdd = false;
            }
        }
    }

    // 处理 编辑获奖情况 结果
    private void dealWithEditResult(HonorAddUpdateOutVo outVo2) {
        // Codes not listed here, other than 0, end silently with no toast.
        switch (outVo2.getError_code()) {
            case 0:
                Toast.makeText(this, "更新成功!", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the calling screen that the record changed; the activity stays
                // open.
                setResult(RESULT_OK);
                // Reloads the record, so the fields show what the server stored after the update.
                getHonorDetail();
                break;
            case 10010:
                Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                break;
            case 8203:
                Toast.makeText(this, "请输入获奖年份", Toast.LENGTH_SHORT).show();
                break;
            case 8202:
                Toast.makeText(this, "获奖年份格式不正确", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // 添加获奖情况,验证后提交
    private void addHonor() {
        if (!isAdd) {
            Toast.makeText(this, "请不要点击过快!", Toast.LENGTH_SHORT).show();
        } else {
            inputYear = select_honor_year_et.getText().toString().trim();
            inputContent = input_honor_content_et.getText().toString().trim();
            if (StringUtil.isEmpty(inputYear)) {
                Toast.makeText(this, "请输入获奖年份", Toast.LENGTH_SHORT).show();
            } else if (StringUtil.isEmpty(inputContent)) {
                Toast.makeText(this, "请输获奖内容", Toast.LENGTH_SHORT).show();
            } else {
                RequestParams params = new RequestParams();
                // No id is sent, because the record does not exist yet.
                params.addBodyParameter("uid", uid);
                params.addBodyParameter("year", inputYear);
                params.addBodyParameter("content", inputContent);
                String url =  "http://api.app.example/Member/honour";
                HonorAddUpdateThread nt = new HonorAddUpdateThread(this, handler3, params, url, type);
                nt.excute();
                // Set after the request starts, which blocks repeat submits until
                // a reply arrives.
                isAdd = false;
            }
        }
    }

    // 处理 添加获奖情况 返回结果
    private void dealWithAddResult(HonorAddUpdateOutVo outVo2) {
        // Reset before the switch, so every 20007 reply, successful or not, allows another submit.
        isAdd = true;
        switch (outVo2.getError_code()) {
            case 0:
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                // The Runnable is posted to handler's queue but does not pass through its
                // handleMessage; finish runs on the main thread 500 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            case 10010:
                Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                break;
            case 8203:
                Toast.makeText(this, "请输入获奖年份", Toast.LENGTH_SHORT).show();
                break;
            case 8202:
                Toast.makeText(this, "获奖年份格式不正确", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // 跳转到 错误提示页面
    private void toError() {
        // ErrorActivity is opened on top of this screen, which is not finished and stays in the
        // back stack.
        Intent intent = new Intent(ActorPersonalHonorActivity1.this, ErrorActivity.class);
        startActivity(intent);
    }

}
