/*
 * Stateless static helpers. The language helpers share the app_launguage preference with
 * DBSharedPreferences. changeLaunguage flips it, applies the locale to the given context and the
 * application, and posts switch_launguage so open screens such as SearchResultActivity rebuild.
 * delfaultLaunguage applies the saved value at start. isAppInstalled, isAvilible and
 * getAppVersionCode all rest on installedApp's lookup.
 */
package cn.pribevia.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import cn.pribevia.R;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 页面跳转、语言切换、已安装应用、安装包、格式化等公共方法
 */
public class AppUtils {

    //FileProvider 的 authority（清单中 provider 的 android:authorities）
    public static final String FILE_PROVIDER = "cn.pribevia.fileprovider";

    //跳转，isFinish 为 true 时关闭当前页
    public static void startActivity(Activity activity, Intent intent, boolean isFinish) {
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean isFinish) {
        activity.startActivityForResult(intent, requestCode);
        if (isFinish) {
            activity.finish();
        }
    }

    //带进入动画的跳转（如播放页）
    public static void startActivityToBottom(Activity activity, Intent intent, boolean isFinish) {
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to apply to this
        // transition; both directions fade.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    //与 startActivityToBottom 对应的关闭
    public static void finishActivityByBottom(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //切换界面语言：app_launguage 为 true 是中文，false 是藏文
    public static void changeLaunguage(Context context) {
        // The saved flag is negated, saved and applied, so each call toggles between the two
        // languages; with nothing saved, the default true makes the first call switch to false.
        boolean chinese = !DBSharedPreferences.getPreferences().getResultBoolean("app_launguage", true);
        DBSharedPreferences.getPreferences().saveResultBoolean("app_launguage", chinese);
        setLocale(context, chinese);
        // Posted after the locale is set, so observers that read strings again get the new
        // language.
        LiveEventBus.get("switch_launguage").post("");
    }

    //启动时使用保存的语言（未保存时为中文）
    public static void delfaultLaunguage(Context context) {
        boolean chinese = DBSharedPreferences.getPreferences().getResultBoolean("app_launguage", true);
        // Written back so the key exists after the first start, holding true.
        DBSharedPreferences.getPreferences().saveResultBoolean("app_launguage", chinese);
        setLocale(context, chinese);
    }

    private static void setLocale(Context context, boolean chinese) {
        // "zh" and "bo" are the ISO 639 codes for Chinese and Tibetan; the default locale also
        // drives formatting such as formatTime's.
        Locale locale = new Locale(chinese ? "zh" : "bo");
        Locale.setDefault(locale);
        // Both the given context's resources and the application's are updated, so strings read
        // through either follow the new language.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    //已安装应用的信息，未安装时为 null
    public static PackageInfo installedApp(Context context, String packageName) {
        try {
            // Flags 0 fetch only basic package info; a missing package raises
            // NameNotFoundException, which becomes null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return installedApp(context, packageName) != null;
    }

    //type：1 微信，2 QQ，3 新浪微博
    public static boolean isAvilible(Context context, int type) {
        // Any type other than 1 or 2 falls through to the third package, e.g. type 0 checks the
        // same app as 3.
        String packageName = type == 1 ? "com.tencent.mm" : type == 2 ? "com.tencent.mobileqq" : "com.sina.weibo";
        return isAppInstalled(context, packageName);
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An app with no launcher entry gives no intent, and then nothing happens; NEW_TASK lets a
        // non-activity context start it.
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    //安装下载好的安装包
    public static void startInstall(Context context, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, FILE_PROVIDER, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = installedApp(context, context.getPackageName());
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    //字节数转为 B / KB / MB / GB
    public static String getFormatSize(String size) {
        // size must parse as a number, or parseDouble throws. E.g. "1536" is below 1048576, so it
        // gives 1536/1024 = "1.5KB", while "1000" gives "1000B".
        double bytes = Double.parseDouble(size);
        DecimalFormat format = new DecimalFormat("0.##");
        if (bytes < 1024) {
            return format.format(bytes) + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / 1024 / 1024) + "MB";
        }
        return format.format(bytes / 1024 / 1024 / 1024) + "GB";
    }

    //毫秒按 pattern 格式化，如 "mm:ss"
    public static String formatTime(String pattern, long milli) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC keeps the local offset out, so a duration formats as it is: 65000 ms with "mm:ss"
        // gives "01:05".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(milli));
    }

    //富文本包装成完整页面，图片按屏宽缩放（WebView.loadDataWithBaseURL）
    public static String getHtmlContent(String body) {
        // body is inserted as given, without escaping.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;}</style></head><body>"
                + body + "</body></html>";
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        MyToast.showCenterShort(context, context.getResources().getString(R.string.copy));
    }

    public static void hideKeyBoard(Activity activity) {
        // Without a focused view there is no window token, and nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
