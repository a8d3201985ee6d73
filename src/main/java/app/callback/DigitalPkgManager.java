/*
 * Holds state shared by the package flow: the view and navigator are fixed at construction, and
 * the package is null until it is assigned.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalPkg;

import android.view.View;

/**
 * 数字人套餐：查询到的套餐，重新录制用的导航，以及把结果送回界面线程的 view。
 */
public class DigitalPkgManager {

    public final View view;
    public final DigitalRecordNavigator navigator;
    public DigitalPkg digitalPkg;

    public DigitalPkgManager(View view, DigitalRecordNavigator navigator) {
        this.view = view;
        this.navigator = navigator;
    }
}
