/*
 * Switches registered Activities, Windows and Views between normal colour and grayscale according
 * to a stored colour flag. `getGraySkinConfig` fetches the flag from the server, saves it and
 * repaints everything registered. `register` paints its object at once, so the current flag takes
 * effect whenever it is called. One shared instance holds the registration list, and most methods
 * that change it are synchronized.
 */
package com.ixratia.app.module.skin2;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;

import com.ixratia.core.storage.prefs.PreferenceStore;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.DataFilters;
import com.ixratia.core.rx.ResponseSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance is held in `SingletonHolder` and created when `getInstance` first loads that
 * class.
 */
public class GraySkinManager {

    //此集合记录所有注册到灰度管理器的对象，可用来刷新UI
    private List registeredObjects = new ArrayList();

    private GraySkinManager() {

    }

    public static GraySkinManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Registered objects are forgotten, but views already painted gray keep their layer paint
     * until they are drawn again.
     */
    public synchronized void reset() {
        registeredObjects.clear();
    }

    //注册后立刻更新View
    public synchronized void register(Object object) {
        // The object is painted right away with the stored flag, so it does not wait for the next
        // config fetch.
        registeredObjects.add(object);
        applyDarkView(object);
    }

    //解除注册的object
    public synchronized void unRegister(Object object) {
        // The object stays in whatever colour it was last given.
        registeredObjects.remove(object);
    }

    //获取灰色皮肤的配置
    public void getGraySkinConfig() {
        // On success the flag from `AppConfig` is stored before the repaint, so that
        // `changeDarkView` reads the new value.
        ApiFactory.userAPI()
                .getSysConfig(1L, 1L)
                .map(DataFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onColorConfigLoaded((AppConfig) o);
                    }

                    //对应接口返回的颜色配置处理
                    protected void onColorConfigLoaded(AppConfig config) {
                        //保存颜色配置
                        //并通知所有的view进行重绘
                        PreferenceStore.get().put("key_color_flag", config.colorFlag);
                        GraySkinManager.this.refreshAllGrayUI();
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        // A failed request shows no toast, and the stored flag from an earlier
                        // fetch remains in force.
                        return false;
                    }

                });
    }

    //刷掉所有注册过的object的ui
    public void refreshAllGrayUI() {
        if (StringUtils.notEmpty(registeredObjects)) {
            for (Object o : registeredObjects) {
                // Each object is painted inside its own try block, so one failure does not stop
                // the rest from being painted.
                try {
                    applyDarkView(o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //对Activity、Window或View应用当前的颜色配置
    private void applyDarkView(Object object) {
        // For an Activity or a Window the decor view is painted, which covers the whole screen;
        // other object types are ignored.
        if (object instanceof Activity) {
            changeDarkView(((Activity) object).getWindow().getDecorView());
        } else if (object instanceof Window) {
            changeDarkView(((Window) object).getDecorView());
        } else if (object instanceof View) {
            changeDarkView((View) object);
        }
    }

    public void changeDarkView(View view) {
        if (view == null) {
            return;
        }
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A flag of 1 sets saturation 0, which is grayscale. Any other value, including the
        // default 0 when nothing has been stored, sets saturation 1, which is normal colour.
        if (PreferenceStore.get().get("key_color_flag", 0) == 1) {
            cm.setSaturation(0);
        } else {
            cm.setSaturation(1);
        }
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(colorMatrixColorFilter);
        // The colour filter takes effect through a hardware layer, so the view and all its
        // children are drawn through it.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    private static class SingletonHolder {
        private static GraySkinManager instance = new GraySkinManager();
    }
}
