package com.meituan.android.mrn.engine;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.meituan.android.mrn.MRNConfig;
import com.meituan.android.mrn.bindingx.BindingXReactPackage;
import com.meituan.android.mrn.component.ComponentReactPackage;
import com.meituan.android.mrn.shell.MRNReplaceReactPackage;
import com.meituan.android.mrn.shell.ShellReactPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import org.reactnative.maskedview.RNCMaskedViewPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the native packages registered with each React instance.
 */
public class ReactPackageProvider implements MRNConfig {

    /**
     * Builds a new list with new package instances on every call, so callers may modify the
     * result. Entries are added in this fixed order, with MainReactPackage first, then the shell
     * packages, then the third-party ones.
     */
    @Override
    public List<ReactPackage> getReactPackages() {
        List<ReactPackage> packageList = new ArrayList<>();
        packageList.add(new MainReactPackage());

        // common packages
        packageList.add(new MRNReplaceReactPackage());
        packageList.add(new ShellReactPackage());
        packageList.add(new SvgPackage());
        packageList.add(new BindingXReactPackage());
        packageList.add(new ComponentReactPackage());

        // third party packages
        packageList.add(new RNCWebViewPackage());
        packageList.add(new RNCMaskedViewPackage());
        packageList.add(new LinearGradientPackage());
        packageList.add(new RNGestureHandlerPackage());
        packageList.add(new NetInfoPackage());

        return packageList;
    }
}
