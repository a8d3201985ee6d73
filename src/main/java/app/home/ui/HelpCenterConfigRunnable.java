/*
 * Applies a BaseConfigBean to the MineTabFragment reached through BaseConfigCallback. It rewrites
 * the adapter's list and calls notifyDataSetChanged, so it has to run on the main thread.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.main.BaseConfigBean;
import ai.cyvato.si_script.bean.main.MineEnum;

import app.main.ui.OtherFunctionAdapter;

import java.util.List;

// 按配置更新帮助中心开关并刷新其他功能列表
public final class HelpCenterConfigRunnable implements Runnable {
    public final BaseConfigCallback host;
    public final BaseConfigBean     config;

    public HelpCenterConfigRunnable(BaseConfigCallback host, BaseConfigBean config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public void run() {
        // The list is always rebuilt from getOtherEnum(true); a null result leaves the adapter
        // empty.
        List<MineEnum> otherEnum = MineEnum.getOtherEnum(true);
        MineTabFragment fragment = host.host;
        fragment.showHelpCenter = config.showHelpCenter.extValue;
        OtherFunctionAdapter adapter = fragment.otherFunctionAdapter;
        adapter.items.clear();
        if (otherEnum != null) {
            adapter.items.addAll(otherEnum);
        }
        // tags is reset to an empty array along with the items.
        adapter.tags = new Object[0];
        host.host.otherFunctionAdapter.notifyDataSetChanged();
    }
}
