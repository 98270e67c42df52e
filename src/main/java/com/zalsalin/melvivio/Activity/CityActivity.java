/*
 * Lets the user pick a province and then a city on two wheel views, preselecting both from a
 * space-separated "area" string passed in the starting intent. onCreate loads the province list
 * into the first wheel, then fills the second wheel with one province's cities. If the area string
 * is empty, its province is unknown, or parsing throws, it falls back to the cities of the
 * province currently shown and resets both wheels to the first item. The scroll listener and the
 * two button listeners are built from this activity at construction and attached during onCreate.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.CityDataLoader;
import com.zalsalin.melvivio.adapter.ObjectIndex;
import com.zalsalin.melvivio.view.OnWheelChangedListener;
import com.zalsalin.melvivio.view.WheelView;

public class CityActivity extends Activity {

    WheelView provinceWheel = null;
    WheelView cityWheel = null;
    private Button confirmButton = null;
    private Button cancelButton = null;

    CityDataLoader cityData = null;

    // 省份数组
    String[] provinces = null;
    // 城市数组
    String[] cities = null;
    private String areaText = null;
    private String[] areaParts = null;

    private int provinceIndex = -1;
    private int cityIndex = -1;
    private ObjectIndex provinceAdapter = null;
    private ObjectIndex cityAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);

        cityData = new CityDataLoader(this);

        provinceWheel = (WheelView) findViewById(R.id.ProvinceWheel);
        cityWheel = (WheelView) findViewById(R.id.CityWheel);

        // The expected form is "<province> <city>", for example "Zhejiang Hangzhou", which splits
        // into areaParts ["Zhejiang", "Hangzhou"].
        areaText = this.getIntent().getExtras().getString("area");
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        confirmButton.setOnClickListener(confirmClickListener);
        cancelButton.setOnClickListener(cancelClickListener);

        provinceWheel.resetVisibleItems();
        cityWheel.resetVisibleItems();

        // Only the province wheel gets a scroll listener; nothing is attached to the city wheel
        // here.
        provinceWheel.addScrollingListener(wheelListener);

        provinces = cityData.getProvinces();
        provinceAdapter = new ObjectIndex(provinces, (byte) 0);
        provinceWheel.setAdapter(provinceAdapter);

        if (areaText != null && !areaText.equals("")) {
            try {
                areaParts = areaText.split(" ");

                cities = cityData.getCities(areaParts[0]);
                // A null result means the first part matched no known province, so the code falls
                // back instead of building an adapter on null.
                if (cities == null) {
                    String province1 = provinces[provinceWheel
                            .getCurrentItem()];
                    cities = cityData.getCities(province1);
                    cityAdapter = new ObjectIndex(cities, (byte) 0);
                    cityWheel.setAdapter(cityAdapter);
                    provinceWheel.setCurrentItem(0);
                    cityWheel.setCurrentItem(0);
                } else {
                    // 显示市
                    cityAdapter = new ObjectIndex(cities, (byte) 0);
                    cityWheel.setAdapter(cityAdapter);

                    // provinceIndex and cityIndex stay -1 unless this branch runs; no other path
                    // sets them.
                    provinceIndex = provinceWheel.findIndex(provinces,
                            areaParts[0]);
                    cityIndex = cityWheel.findIndex(cities, areaParts[1]);

                    provinceWheel.setCurrentItem(provinceIndex);
                    cityWheel.setCurrentItem(cityIndex);
                }
            } catch (Exception e) {
                String province1 = provinces[provinceWheel.getCurrentItem()];
                cities = cityData.getCities(province1);
                cityAdapter = new ObjectIndex(cities, (byte) 0);
                cityWheel.setAdapter(cityAdapter);

                provinceWheel.setCurrentItem(0);
                cityWheel.setCurrentItem(0);
            }
        } else {
            String province1 = provinces[provinceWheel.getCurrentItem()];
            cities = cityData.getCities(province1);
            cityAdapter = new ObjectIndex(cities, (byte) 0);
            cityWheel.setAdapter(cityAdapter);

            provinceWheel.setCurrentItem(0);
            cityWheel.setCurrentItem(0);
        }

    }

    // Wheel scrolled listener
    private OnWheelChangedListener wheelListener = new CityWheelListener(this);

    // 确定按钮监听器
    private View.OnClickListener confirmClickListener = new CityConfirmListener(this);

    // 取消按钮监听器
    private View.OnClickListener cancelClickListener = new CityCancelListener(this);

}
