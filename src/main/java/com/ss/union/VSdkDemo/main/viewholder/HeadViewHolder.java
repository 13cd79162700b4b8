/*
 * Drives the list header. It shows the SDK version from the core debug service, switches the demo
 * between Chinese and English, and turns on a debug mode through repeated taps on the logo. Both
 * actions report through mChangeListener when the owner has set it. bind enables the logo tap only
 * while the locale is Chinese and debug mode is off.
 */
package com.ss.union.VSdkDemo.main.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.listener.OnMultipleClickListener;
import com.ss.union.VSdkDemo.main.ILanguageChangeListener;
import com.ss.union.VSdkDemo.utils.LGDemoUtils;
import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.util.Locale;

public class HeadViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvSdkVersion;
    private TextView mTvSdkDesc;
    /**
     * Set by the owner. While it is null, language switches and debug activation are not reported
     * and the description text is not refreshed.
     */
    public ILanguageChangeListener mChangeListener;
    /**
     * Starts as Chinese whatever the current setting is, and flips on each tap of the language
     * icon.
     */
    private Locale mCurLocale = Locale.CHINA;
    private ImageView mIvSdkLogo;

    public HeadViewHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Reads a string in the given locale without changing the app's locale. It resolves the string
     * against a context built from a copy of the current configuration.
     */
    private static String getLocaleStr(Context context, Locale locale, int id) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getString(id);
    }

    private void initView(final View root) {
        mIvSdkLogo = root.findViewById(R.id.iv_logo);
        mTvSdkVersion = root.findViewById(R.id.tv_sdk_version);
        mTvSdkVersion.setText(root.getContext().getString(R.string.demo_sdk_version, convertVersion(VGameCore.getDebugService().getSdkVersion())));
        mTvSdkDesc = root.findViewById(R.id.tv_sdk_desc);
        final ImageView lanSwitch = root.findViewById(R.id.iv_lan_switch);
        lanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurLocale = mCurLocale == Locale.CHINA ? Locale.ENGLISH : Locale.CHINA;
                lanSwitch.setImageResource(mCurLocale == Locale.CHINA ? R.drawable.demo_ic_lan_ch : R.drawable.demo_ic_lan_en);
                LGDemoUtils.setLocale(mCurLocale);
                if (mChangeListener != null) {
                    mChangeListener.onChange(v.getContext(), mCurLocale);
                    mTvSdkDesc.setText(getLocaleStr(v.getContext(), mCurLocale, R.string.demo_sdk_desc));
                }
            }
        });
        // multipleClick runs by the listener's own rule, configured with 6 and 3000. It then
        // disables the logo, so it cannot fire again until bind enables it.
        mIvSdkLogo.setOnClickListener(new OnMultipleClickListener(6, 3000) {
            @Override
            public void multipleClick(View view) {
                DemoTips.getInstance().show("开启debug环境");
                LGDemoUtils.setDebug(true);
                if (mChangeListener != null) {
                    // Always reports Chinese as the locale, whatever mCurLocale holds.
                    mChangeListener.onChange(view.getContext(), Locale.CHINA);
                }
                view.setEnabled(false);
            }
        });
    }

    public void bind() {
        if (LGDemoUtils.isChinaLocal() && !LGDemoUtils.isDebug()) {
            mIvSdkLogo.setEnabled(true);
        } else {
            mIvSdkLogo.setEnabled(false);
        }
    }

    /**
     * Keeps the part before the first hyphen and strips its spaces, so "1.2.3 - beta" becomes
     * "1.2.3". Null or empty input gives an empty string.
     */
    private String convertVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        if (version.contains("-")) {
            return version.split("-")[0].replace(" ", "");
        }
        return version;
    }
}
