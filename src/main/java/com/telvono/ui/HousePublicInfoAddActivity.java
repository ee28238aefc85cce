/*
 * Collects the shared details of a house being added: a title built from the HouseAddModel in the
 * intent, a grid of picked images, a fee summary and a list of public facilities. Fees and
 * facilities are chosen on screens started with request codes 3 and 4. onActivityResult folds
 * their results back into the fees, feeRecords and house fields, and image results arrive under
 * request code 1. onCreate runs initViews before loadHouseInfo because loadHouseInfo writes into
 * houseNameView.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.GridImageAdapter2;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseAddModel;
import com.telvono.model.ImageModel;
import com.telvono.util.ClickThrottle;
import com.telvono.widget.DateRangePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HousePublicInfoAddActivity extends BaseActivity implements
        View.OnClickListener {

    EditText inputDeposit;
    EditText inputArea;
    String houseKey;
    List<String> tagList = new ArrayList<String>();
    List<String> labelList = new ArrayList<String>();
    String city;
    String houseType;
    String fileName="";

    private TextView houseNameView;
    private TextView feeSummaryView;
    private TextView facilitiesView;
    private LinearLayout feeLayout;
    private LinearLayout facilitiesLayout;
    private GridView imageGrid;

    private List<ImageModel> images;
    private GridImageAdapter2 imageAdapter;
    private SharedPreferences photoPrefs;
    SharedPreferences sharedPreferences;
    SharedPreferences prefs3;

    List<FeeModel> fees;
    List<HashMap<String, String>> feeRecords;

    // 是否尚未添加图片
    boolean noImages = true;

    private DateRangePicker dateRangePicker;

    /**
     * The action bar is handed to a new PublicInfoAddActionListener together with this activity
     * and the title and button labels; the listener is not kept in a field.
     */
    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        new PublicInfoAddActionListener(this,this,actionBar,"公共信息","下一步");
    }

    /**
     * Appends each address part with its suffix and skips null or empty parts. Name "A" with cost
     * "3", unit "2", floor "5" and number "501" gives "A-3栋2单元5楼501号"; with only floor "5" it
     * gives "A5楼". fees and feeRecords start empty, so they are non-null before any fee result
     * arrives.
     */
    private void loadHouseInfo() {
        //自已的地址信息
        house = (HouseAddModel) this.getIntent().getExtras()
                .getSerializable("house");
        String house_name = house.getHouse_name();
        if (house.getCost() != null && !house.getCost().isEmpty()) {
            house_name += "-" + house.getCost() + "栋";
        }
        if (house.getUnit() != null && !house.getUnit().isEmpty()) {
            house_name += house.getUnit() + "单元";
        }
        if (house.getFloor() != null && !house.getFloor().isEmpty()) {
            house_name += house.getFloor() + "楼";
        }
        if (house.getNumber() != null && !house.getNumber().isEmpty()) {
            house_name += house.getNumber() + "号";
        }
        houseNameView.setText(house_name);
        fees = new ArrayList<FeeModel>();
        feeRecords=new ArrayList<HashMap<String,String>>();
    }

    /**
     * Facility codes last returned by RoomConfigActivity. Null until the first result, and sent
     * back to that screen on the next click.
     */
    private List<String> facilities;

    // 初次加载
    private void initViews() {
        inputDeposit = (EditText) findViewById(R.id.input_deposit);
        houseNameView = (TextView) findViewById(R.id.text_necessary);
        inputArea = (EditText) findViewById(R.id.input_area);
        feeSummaryView = (TextView) findViewById(R.id.text_fee);
        facilitiesView = (TextView) findViewById(R.id.text_faciliti);
        facilitiesLayout = (LinearLayout) findViewById(R.id.choice1_faciliti2);
        feeLayout = (LinearLayout) findViewById(R.id.choice1_rentconfig2);
        imageGrid = (GridView) findViewById(R.id.content1_required_documents);
        facilitiesLayout.setOnClickListener(this);
        feeLayout.setOnClickListener(this);
        // The upload handler has to exist before the adapter is built, because the adapter
        // receives it together with the same images list this activity appends to.
        uploadHandler = new PublicInfoAddUploadHandler(this);
        images = new ArrayList<ImageModel>();
        imageAdapter = new GridImageAdapter2(this, this, null, imageGrid,
                images, 1, uploadHandler);
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * Created in initViews and passed to GridImageAdapter2.
     */
    private Handler uploadHandler;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case 1:
                // For request 1, isLockKey in "file_lock" is set back to false before resultCode
                // is examined. It is therefore cleared on success, on cancel and on any other
                // result.
                SharedPreferences lockPrefs = getSharedPreferences(
                        "file_lock", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = lockPrefs.edit();
                editor1.putBoolean(PreferenceKeys.isLockKey, false);
                editor1.commit();
                switch (resultCode) {
                    case RESULT_OK:
                        photoPrefs = getSharedPreferences("photo",
                                MODE_PRIVATE);

                        // On RESULT_OK the image path is read from the "photo" preferences under
                        // key "phone"; a null path adds nothing.
                        String path = photoPrefs.getString("phone", null);
                        if (path != null) {
                            switch (requestCode) {
                                case 1:
                                    ImageModel model = new ImageModel();
                                    model.setImagePath(path);
                                    // Each image goes both into images and into the adapter before
                                    // the grid is redrawn. noImages turns false once one image has
                                    // been added.
                                    images.add(model);
                                    imageAdapter.addImage(model);
                                    imageAdapter.notifyDataSetChanged();
                                    noImages = false;

                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case RESULT_CANCELED:
                        // A cancelled result may still carry a list under "checked_list", which is
                        // appended the same way. noImages changes only when that list is
                        // non-empty.
                        if (data != null && data.getExtras() != null) {
                            @SuppressWarnings("unchecked")
                            List<ImageModel> newImages = (List<ImageModel>) data
                                    .getExtras().getSerializable("checked_list");
                            images.addAll(newImages);
                            imageAdapter.addImages(newImages);
                            imageAdapter.notifyDataSetChanged();
                            if (newImages.size() > 0) {
                                noImages = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:// 费用设置
                if (resultCode == RESULT_OK) {
                    // The returned list replaces fees. feeRecords is cleared and rebuilt with one
                    // map per fee holding fee_id, fee_type_id, money and payment_mode. The summary
                    // joins each fee type's configured name with a trailing space, so two fees
                    // give "name1 name2 ".
                    fees = (List<FeeModel>) data
                            .getSerializableExtra("fee_models");
                    feeRecords.clear();
                    String summary = "";
                    for (FeeModel model : fees) {
                        String feeName = (String) TelvonoApplication.getConfigMap().get(model.getFee_type_id());

                        summary += feeName + " ";
                        HashMap<String,String> map=new HashMap<String,String>();
                        map.put("fee_id",model.getFee_id());
                        map.put("fee_type_id",model.getFee_type_id());
                        map.put("money",model.getMoney());
                        map.put("payment_mode",model.getPayment_mode());
                        feeRecords.add(map);
                    }
                    feeSummaryView.setText(summary);
                }
                break;
            case 4:// 房间配置
                switch (resultCode) {
                    // The facility screen reports success with result code 5, not RESULT_OK; any
                    // other code leaves the facilities as they were.
                    case 5:
                        if (data != null) {
                            facilities = (List<String>) data
                                    .getSerializableExtra("result");
                            String builder = "";
                            String codesBuilder = "";
                            // Only codes with a name in the public facilities config are shown and
                            // stored. For codes a, b and x, where x has no name, the house gets
                            // "a,b" once the trailing comma is cut, while facilities still holds
                            // all three.
                            for (String item : facilities) {
                                String facility_name = TelvonoApplication.getSysConfig()
                                        .getHouse_public_facilities().getString(item);
                                if (facility_name != null) {
                                    builder += facility_name + " ";
                                    codesBuilder += item + ",";
                                }
                            }
                            if(codesBuilder.endsWith(",")) codesBuilder=codesBuilder.substring(0,codesBuilder.length()-1);
                            house.setPublic_facilities(codesBuilder);
                            facilitiesView.setText(builder);
                        }

                        break;
                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Set from the intent in loadHouseInfo and replaced in onNewIntent; facility results rewrite
     * its public_facilities string.
     */
    HouseAddModel house ;

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any screen is started.
        if (ClickThrottle.isRapidClick())
            return;
        switch (v.getId()) {
            case R.id.choice1_faciliti2: {
                Intent intent = new Intent(this, RoomConfigActivity.class);
                // The current selection goes along as an extra. Results come back through
                // onActivityResult with request code 4 for facilities and 3 for fees.
                intent.putExtra("facility", (Serializable) facilities);
                startActivityForResult(intent, 4);
                break;
            }
            case R.id.choice1_rentconfig2:
                Intent intent = new Intent(this, FeeListPayconfigActivity.class);
                intent.putExtra("fee_list", (Serializable) fees);
                startActivityForResult(intent, 3);
                break;
            case R.id.choice1_election:
                dateRangePicker.show();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housepublic);
        TelvonoApplication.addFinishableActivity(this);
        initViews();
        initTitleBar();
        loadHouseInfo();
        photoPrefs = getSharedPreferences("photo",
                MODE_PRIVATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle data = intent.getExtras();
        if (data != null) {
            house = (HouseAddModel) data.getSerializable("house");
            String house_name = house.getHouse_name();
            if (house.getCost() != null && !house.getCost().isEmpty()) {
                house_name += "-" + house.getCost() + "栋";
            }
            if (house.getUnit() != null && !house.getUnit().isEmpty()) {
                house_name += house.getUnit() + "单元";
            }
            if (house.getFloor() != null && !house.getFloor().isEmpty()) {
                house_name += house.getFloor() + "楼";
            }
            if (house.getNumber() != null && !house.getNumber().isEmpty()) {
                house_name += house.getNumber() + "号";
            }
            houseNameView.setText(house_name);

        }
    }


}
