// Stand-in for cn.droidlover.xdroidmvp's KnifeKit (library not served): ButterKnife binding of a
// target (e.g. a ViewHolder) to a view.
package cn.droidlover.xdroidmvp.kit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
