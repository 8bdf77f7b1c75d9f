/*
 * Shows an actor's photo album in a grid and lets the user switch to a selection mode to edit,
 * delete or upload photos, each through a server request whose reply comes back on its own
 * Handler. onCreate sets up the lists and picks the uid, then fetches the album; handler2 fills
 * photoList and the grid list, which gets an extra placeholder entry with pic_id "0". Deleting
 * sends one request per selected photo; handler3 counts the replies and reloads the album only
 * after the last reply, and only if any request failed. Uploading runs uploadimg, then handler
 * (which parses the upload reply), then addPhoto, then handler4, which reloads the album. When
 * PhotoEditActivity returns, the default branch of onActivityResult reloads the album.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.PhotoActivity;
import com.zenvitia.taactor.adapter.AddImageGridAdapter;
import com.zenvitia.taactor.model.actor.ActorPhotosOutVo;
import com.zenvitia.taactor.model.actor.ActorSinglePhotoVo;
import com.zenvitia.taactor.model.actor.AddPhotoOutVo;
import com.zenvitia.taactor.model.actor.DeletePhotoOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.zenvitia.taactor.model.vo.UploadPhotoVo;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.myinterface.photo.ActorPhotosGetThread;
import com.zenvitia.taactor.myinterface.photo.ActorSinglePhotoGetThread;
import com.zenvitia.taactor.myinterface.photo.AddPhotoPostThread;
import com.zenvitia.taactor.myinterface.photo.DeletePhotoThread;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.PhotoDialog;
import com.zenvitia.taactor.util.UriUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:演员个人资料页面--演员相册页面
 * Function:演员个人资料(自己的与他人的统一activity)页面--演员相册页面
 */

public class ActorPersonalPhotoActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Used as the log tag for the raw upload response in handler.
     */
    private static final String TAG = "ActorPersonalPhotoActivity";

    /**
     * A single Intent is reused on every picture_img1 click, so its target class and extras are
     * overwritten each time instead of built fresh.
     */
    Intent intent = new Intent();

    GridView grid_piccontent;

    /**
     * ll_deal is made visible only while selection mode is on, and hidden when it is turned off.
     */
    LinearLayout ll_edit, ll_del, ll_deal;

    //获取照片返回数据
    private ActorPhotosOutVo photosOutVo;
    //添加照片返回数据
    private AddPhotoOutVo addPhotoOutVo;
    //删除照片返回数据
    private DeletePhotoOutVo deletePhotoOutVo;
    //获取单张照片返回数据
    private ActorSinglePhotoVo singlePhotoOutVo;

    ImageView picture_img;

    private ArrayList<Bitmap> microBmList = new ArrayList<Bitmap>();

    TextView edit_save_tv;

    /**
     * True while the grid is in selection mode (adapter type "2"); the reload paths read it to
     * restore the matching adapter type.
     */
    Boolean flag = false;
    List<Integer> array = new ArrayList<Integer>();
    private TextView center_title_tv;

    private UploadPhotoVo uploadPhotoVo;
    private ActorPhotoVo addTempVo;

    //photoList 照片列表
    private List<ActorPhotoVo> photoList;
    /**
     * Backing list of imgAdapter: the photos from photoList plus one trailing placeholder with
     * pic_id "0". The adapter holds this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<ActorPhotoVo> photoGridList;
    AddImageGridAdapter imgAdapter;

    //被选中图片列表(用于编辑和删除操作)
    private Map<String, ActorPhotoVo> choosenPhotoMap;
    /**
     * Number of delete replies still outstanding. It is set to the selection size before the
     * requests go out and is decremented once per message in handler3.
     */
    private int deleteCount = 0;
    /**
     * Set when any delete in the current batch fails; handler3 reads it once the count reaches
     * zero.
     */
    private boolean deleteFailed = false;

    Dialog loaddialog;

    /**
     * The album owner: the logged-in user's id when MyApplication.type is 1, otherwise the "uid"
     * extra of the launching Intent. It is put into every list request and every add request.
     */
    private String uid = "";  //uid为当前演员id,判断个人资料用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picture);
        initData();
        initwidget();

        // Called after initwidget because the reply handler uses imgAdapter, which must already
        // exist.
        getActorPhotoList();
    }

    private void initData() {
        photoList = new ArrayList<ActorPhotoVo>();
        photoGridList = new ArrayList<ActorPhotoVo>();
        choosenPhotoMap = new LinkedHashMap<String, ActorPhotoVo>();

        if(MyApplication.type == 1)
            uid = String.valueOf(MyApplication.uid);
        else
            uid = getIntent().getStringExtra("uid");
    }

    private void initwidget() {
        center_title_tv = (TextView) findViewById(R.id.center_title_tv);
        center_title_tv.setOnClickListener(this);

        // The same loading dialog is passed to the upload thread and the add thread.
        loaddialog = MyLoadDialog.createLoadingDialog(this, "");

        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(this);

        ll_del = (LinearLayout) findViewById(R.id.ll_del);
        ll_del.setOnClickListener(this);

        picture_img = (ImageView) findViewById(R.id.picture_img);
        picture_img.setOnClickListener(this);

        grid_piccontent = (GridView) findViewById(R.id.grid_piccontent);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture);
        Bitmap jiabitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picturejia);
        microBmList.add(bitmap);
        microBmList.add(bitmap);
        microBmList.add(bitmap);
        microBmList.add(bitmap);
        microBmList.add(bitmap);
        microBmList.add(jiabitmap);

        // The adapter shares photoGridList; type "1" is plain display and type "2" is selection
        // mode, switched in onClick.
        imgAdapter = new AddImageGridAdapter(this, photoGridList, "1");
        grid_piccontent.setAdapter(imgAdapter);

        edit_save_tv = (TextView) findViewById(R.id.edit_save_tv);
        edit_save_tv.setOnClickListener(this);

        ll_deal = (LinearLayout) findViewById(R.id.ll_deal);
    }

    /**
     * Function:根据演员uid获取个人相册
     */
    private void getActorPhotoList() {
        // The uid is appended to the path; the reply arrives on handler2 as message 200033 or
        // 200034.
        String url = "http://api.photoapp.example/Member/photoes/uid/" + uid;
        ActorPhotosGetThread nt = new ActorPhotosGetThread(this, handler2, url);
        nt.excute();
    }

    /**
     * Runs on the main thread. 200033 carries an ActorPhotosOutVo to process; 200034 means the
     * request failed and opens ErrorActivity.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200033:
                    photosOutVo = (ActorPhotosOutVo) msg.obj;
                    dealPhotos(photosOutVo);
                    break;
                case 200034:
                    toError();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Function:根据photosOutVo对象处理相关业务(获取个人照片)
     * @param outVo
     */
    private void dealPhotos(ActorPhotosOutVo outVo){
        // Only error_code 0 refreshes the grid; 10010 shows a parameter-error toast, and any other
        // code is ignored.
        switch (outVo.getError_code()){
            case 0:
               refreshView(outVo);
                break;
            case 10010:
                Toast.makeText(this, "参数错误!",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Appends to photoGridList without clearing it, so callers must clear both lists before
     * reloading, or entries are duplicated. Example: 3 photos returned gives a grid of 4 items,
     * the last with pic_id "0"; null data gives only the placeholder.
     */
    private void refreshView(ActorPhotosOutVo outVo){
        setResult(Activity.RESULT_OK);
        if(outVo.getData()!=null){
            //照片列表赋值
            photoList.clear();
            photoList.addAll(outVo.getData());
            //照片展示列表赋值
            photoGridList.addAll(photoList);
            ActorPhotoVo vo = new ActorPhotoVo();
            vo.setPic_id("0");
            photoGridList.add(vo);
            //更新照片展示列表
            imgAdapter.notifyDataSetChanged();
        }else{
            ActorPhotoVo vo = new ActorPhotoVo();
            vo.setPic_id("0");
            photoGridList.add(vo);
            //更新照片展示列表
            imgAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_save_tv:
                // Toggles selection mode. The adapter type, the button text, ll_deal's visibility
                // and flag are changed together so they stay in step.
                if (flag == true) {
                    imgAdapter.setType("1");
                    imgAdapter.notifyDataSetChanged();
                    flag = false;
                    edit_save_tv.setText("选择");
                    ll_deal.setVisibility(View.GONE);
                } else {
                    imgAdapter.setType("2");
                    imgAdapter.notifyDataSetChanged();
                    edit_save_tv.setText("取消");
                    flag = true;
                    ll_deal.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.picture_img1:
                intent.setClass(this, PhotoActivity.class);
                intent.putExtra("uid", uid);
                // Passes the whole current photoList, not the selection.
                intent.putExtra("editList", (Serializable) photoList);

                Log.e("------","------ ");
                Log.e("uid","uid >> " + uid);
                Log.e("------","------ ");

                startActivity(intent);
                break;
            case R.id.picture_img:
                finish();
                break;
            //点击编辑或删除要获取choosenPhotoMap
            case R.id.ll_edit:
                // Takes the adapter's current selection; the entries are iterated in the map's
                // order.
                choosenPhotoMap = imgAdapter.getChoosenMap();

                Log.e("choosenPhotoMap", "choosenPhotoMap.size()" + choosenPhotoMap.size());

                List<ActorPhotoVo> editList = new ArrayList<ActorPhotoVo>();
                if (choosenPhotoMap.size() != 0) {
                    Iterator<Map.Entry<String, ActorPhotoVo>> iter = choosenPhotoMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, ActorPhotoVo> entry = iter.next();
                        String key = entry.getKey();
                        ActorPhotoVo val = entry.getValue();

                        editList.add(val);
                    }
                }
                if (editList.size() != 0) {
                    Intent i = new Intent(this, PhotoEditActivity.class);
                    i.putExtra("editList", (Serializable) editList);
                    //判断是编辑照片还是添加照片
                    i.putExtra("type", 9016);
                    i.putExtra("uid", uid);

                    Log.e("------2","------ ");
                    Log.e("uid","uid >> " + uid);
                    Log.e("------2","------ ");

                    startActivityForResult(i, 1);
                } else {
                    Toast.makeText(this, "请选择要编辑的照片!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_del:
                choosenPhotoMap = imgAdapter.getChoosenMap();

                Log.e("choosenPhotoMap", "choosenPhotoMap.size()" + choosenPhotoMap.size());

                List<ActorPhotoVo> delList = new ArrayList<ActorPhotoVo>();
                // Set before any request is sent, so each reply in handler3 counts down from the
                // full batch size.
                deleteCount = choosenPhotoMap.size();
                deleteFailed = false;
                if (choosenPhotoMap.size() != 0) {
                    Iterator<Map.Entry<String, ActorPhotoVo>> iter = choosenPhotoMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, ActorPhotoVo> entry = iter.next();
                        String key = entry.getKey();
                        ActorPhotoVo val = entry.getValue();
                        //根据图片pic_id删除
                        deletePhoto(val);
                        delList.add(val);

                    }

                    choosenPhotoMap.clear();
                    //更新照片展示界面
                    photoGridList.removeAll(delList);
                    imgAdapter.setType("1");
                    imgAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(this, "请选择要删除的照片!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Function:根据参数vo删除照片
     * @param vo
     */
    private void deletePhoto(ActorPhotoVo vo){
        String url = "http://api.photoapp.example/Member/photo/id/" + vo.getPic_id();
        DeletePhotoThread request = new DeletePhotoThread(this, handler3, url);
        request.excute();
    }

    /**
     * Every message decrements deleteCount, including unrecognised ones. 200039 counts as a
     * failure if it has no payload or a non-zero error_code, and 200040 always does. Example: 3
     * photos are deleted and the second fails, so the count goes 2, 1, 0; at 0 deleteFailed is
     * true, and the album is reloaded to show the server's real state.
     */
    private Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200039:
                    if (msg.obj == null || ((DeletePhotoOutVo) msg.obj).getError_code() != 0) {
                        deleteFailed = true;
                    }
                    break;
                case 200040:
                    deleteFailed = true;
                    break;
                default:
                    break;
            }
            deleteCount--;
            // When every delete succeeded, no reload happens and the removal already done in
            // onClick stands.
            if (deleteCount == 0 && deleteFailed) {
                photoList.clear();
                photoGridList.clear();
                getActorPhotoList();
                imgAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Function:添加照片
     * @param vo
     */
    private void addPhoto(ActorPhotoVo vo){
        // Sends the server-assigned pic_id from the upload reply, the album owner uid and the
        // description as body parameters.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pic_id", vo.getPic_id());
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("description", vo.getDescription());

        String url = "http://api.photoapp.example/Member/photo";
        AddPhotoPostThread request = new AddPhotoPostThread(this, params, handler4, url, loaddialog);
        request.excute();
    }

    /**
     * Function:添加照片处理返回数据
     */
    private Handler handler4 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200035:
                    addPhotoOutVo = (AddPhotoOutVo) msg.obj;
                    // On success both lists are cleared before refetching, because refreshView
                    // only appends.
                    switch (addPhotoOutVo.getError_code()) {
                        case 0:
                            Toast.makeText(ActorPersonalPhotoActivity.this, "添加图片成功!", Toast.LENGTH_SHORT).show();
                            photoList.clear();
                            photoGridList.clear();
                            //重新获取照片列表
                            getActorPhotoList();
                            // Restores the adapter type from flag, since the refetch rebuilds the
                            // grid.
                            if (flag == true) {
                                imgAdapter.setType("2");
                            } else {
                                imgAdapter.setType("1");

                            }
                            imgAdapter.notifyDataSetChanged();
                            break;
                        case 10010:
                            Toast.makeText(ActorPersonalPhotoActivity.this, "添加图片失败!", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case 200036:
                    Toast.makeText(ActorPersonalPhotoActivity.this, "添加图片失败!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Function:获取单张照片信息
     * @param id //图片id
     */
    private void getSinglePhoto(String id){
        // The reply arrives on handler6 as 200041 or 200042.
        String url = "http://api.photoapp.example/Member/photo/id/" + id;
        ActorSinglePhotoGetThread request = new ActorSinglePhotoGetThread(this,handler6,url);
        request.excute();
    }

    /**
     * Function:获取单张照片信息返回数据
     */
    private Handler handler6 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200041:
                    singlePhotoOutVo = (ActorSinglePhotoVo) msg.obj;
                    // Error code 0 only shows a toast and logs the returned fields; the grid is
                    // not changed.
                    switch (singlePhotoOutVo.getError_code()) {
                        case 0:
                            Toast.makeText(ActorPersonalPhotoActivity.this, "获取图片信息成功!", Toast.LENGTH_SHORT).show();
                            Log.e("singlePhotoOutVo","singlePhotoOutVo.getPic_id() >>> "  + singlePhotoOutVo.getPic_id());
                            Log.e("singlePhotoOutVo","singlePhotoOutVo.getDescription() >>> "  + singlePhotoOutVo.getDescription());
                            Log.e("singlePhotoOutVo","singlePhotoOutVo.getThumb_img() >>> "  + singlePhotoOutVo.getThumb_img());
                            break;
                        case 10010:
                            Toast.makeText(ActorPersonalPhotoActivity.this, "获取图片信息失败!",Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case 200042:
                    Toast.makeText(ActorPersonalPhotoActivity.this, "获取图片信息失败!",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Opens PhotoDialog anchored to the bottom of the screen with a slide animation, stretched to
     * full screen width by setParams.
     */
    public void initdialog() {

        PhotoDialog myDialog = new PhotoDialog(ActorPersonalPhotoActivity.this);
        Window window = myDialog.getWindow();
        window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
        setParams(lay);
        myDialog.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File temp;
        switch (requestCode) {
            //拍照返回
            case 2345:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            temp = new File(Environment
                                    .getExternalStorageDirectory() + "/headimg.jpg");
                        } catch (Exception e1) {
                            Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                            temp = null;
                        }
                        if (temp != null) {
                            uploadimg(temp);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            //相册选择返回
            case 2346:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Get the Image from data
                        Uri selectedImage = data.getData();
                        String picturePath = UriUtil.getFileAbsolutePath(this, selectedImage);
                        //从相册选择上传
                        File mfile = new File(picturePath);
                        uploadimg(mfile);
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            //相册编辑操作返回
            default:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        //编辑完成后需要刷新相册界面
                        photoList.clear();
                        photoGridList.clear();
                        //重新获取照片列表
                        getActorPhotoList();
                        if (flag == true) {
                            imgAdapter.setType("2");
                        } else {
                            imgAdapter.setType("1");

                        }
                        imgAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    /**
     * Handles the upload reply, dispatching on msg.arg1 rather than msg.what; 10001 is the code
     * that uploadimg passes to RequestThreadPostNew.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result;
            switch (msg.arg1) {

                //上传完成
                case 10001:
                    try {
                        File temp = new File(Environment.getExternalStorageDirectory() + "/headimg.jpg");
                        // Deletes the temporary camera file after any completed upload, gallery
                        // uploads included. A failure here is ignored so the upload reply is still
                        // processed.
                        temp.delete();
                    } catch (Exception e) {
                    }

                    result = (String) msg.obj;
                    Log.d(TAG,result);
                    Gson gson = new Gson();
                    UploadPhotoVo uploadPhotoVo = new UploadPhotoVo();
                    //解析上传照片返回值
                    uploadPhotoVo = gson.fromJson(result, new TypeToken<UploadPhotoVo>() {
                    }.getType());

                    addTempVo = new ActorPhotoVo();
                    addTempVo.setPic_id(uploadPhotoVo.getId());
                    // A new upload always gets this default description; it can be changed later
                    // through the edit screen.
                    addTempVo.setDescription("暂无描述");
                    addTempVo.setThumb_img("http://api.photoapp.example" + uploadPhotoVo.getThumb());
                    addTempVo.setOrigin_img("http://api.photoapp.example" + uploadPhotoVo.getPath());

                    //添加照片
                    addPhoto(addTempVo);

                    break;
                default:
                    break;
            }
        }
    };

    //uploadimg 上传相册图片
    public void uploadimg(File file) {
        RequestParams params = new RequestParams();
        // The file goes in the multipart field "Picture".
        params.addBodyParameter("Picture", file);
        String actionUrl = "http://api.photoapp.example/Member/uplode_photo";

        // 10001 comes back in msg.arg1 and selects the upload branch in handler.
        RequestThreadPostNew request = new RequestThreadPostNew(this, params, handler, actionUrl, 10001, loaddialog);
        request.excute();
    }

    private void setParams(WindowManager.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Makes the dialog as wide as the display in pixels.
        lay.width = dm.widthPixels;
    }

    /**
     * Opens ErrorActivity without finishing this screen, so back returns here.
     */
    private void toError() {
        Intent intent = new Intent();
        intent.setClass(this, ErrorActivity.class);
        startActivity(intent);
    }
}
