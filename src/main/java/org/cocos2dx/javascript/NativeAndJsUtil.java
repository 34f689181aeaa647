/*
 * Static bridge between the Cocos JavaScript layer and Android. JS calls jsCallParam2,
 * jsCallParamInt, jsCallVoid or showDialog with numeric codes, and each code is dispatched to
 * sharing, vibration, ads, links, mail or Adjust tracking. Replies and ad results go back through
 * nativeToJs and nativeToJsStr, which queue a JS call onto the GL thread. initData must run before
 * initAd, because initAd builds the ad wrappers from myActivity. The code paths 201, 301, 4001,
 * 4003 and 6001 dereference those wrappers, so they need initAd to have run first.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAndJsUtil {
    /**
     * Set only by initData. shareImg, jsCallParamInt, openMail, showDialog and initAd dereference
     * it, so initData must come first.
     */
    public static AppActivity myActivity;
    private static AppOpenAd appOpenAd;
    private static RewardedAd rewardedAd;
    private static InterstitialAd interstitialAd;
    private static BannerAd bannerAd;
    private static NativeAd nativeAd;
    private static MRECAd mRECAd;
    private static String imagePath;

    public static void initData(AppActivity activity){
        myActivity = activity ;
    }

    public static void initAd(){
        // The activity's content view, handed to the banner and native ad wrappers as their parent
        // layout.
        ViewGroup mainLayout = myActivity.findViewById(android.R.id.content);
        appOpenAd = new AppOpenAd(myActivity);
        rewardedAd = new RewardedAd();
        rewardedAd.createRewardedAd(myActivity);

        interstitialAd = new InterstitialAd();
        interstitialAd.createInterstitialAd(myActivity);
        bannerAd = new BannerAd();
        bannerAd.createBannerAd(myActivity,mainLayout);

        nativeAd = new NativeAd();
        nativeAd.createNativeAd(myActivity,mainLayout);
    }

    // Android回调JS接口
    static void backBtn_toJs() { //按钮回退效果
        // Sends the string "802" to JS, the same path used by every integer reply.
        nativeToJs(802);
    }

    static void loadMRECAdOk_toJs() { //中等banner广告加载成功
        nativeToJs(402);
    }

    static void setAdjustWzSwitch_toJs() {
        // The payload is fixed. JS asks for it with code 2001 and gets a reply only while
        // AdjustGlobalApplication.adjustWzSwitchFlag is true.
        String _res = "2002@1";
        Log.i("adjust","---------> setAdjustWzSwitch_toJs:" + _res);
        nativeToJsStr(_res);
    }

    static void loadPlayerCenteredScores_toJs(String _resultList) { //加载total排行榜
        String _back = "604@" + _resultList;
        Log.i("rank","---------> loadPlayerCenteredScores_toJs:" + _back);
        nativeToJsStr(_back);
    }

    static void loadSelfLeaderboardScore_toJs(boolean _totalFlag,String _myself) { //加载周或者total排行榜(筛选自己)
        String _back = "";
        // true selects the 606 reply and false selects 602. For example, (false, "x") sends
        // "602@x".
        if (_totalFlag){
            _back = "606@" + _myself;
        }else {
            _back = "602@" + _myself;
        }

        Log.i("rank","---------> loadSelfLeaderboardScore_toJs:" + _back);
        nativeToJsStr(_back);
    }

    private static void nativeToJsPath(){
        // Answers code 503 with "502@" plus the external cache path. JS can then write an image
        // there and hand its path back with code 501.
        nativeToJsStr("502@" + myActivity.getExternalCacheDir().getPath());
    }

    /**
     * A null path only shows a failure toast. The path must lie in the external cache directory
     * that 503 sends. The share sheet opens only when some app can take an image ACTION_SEND.
     */
    private static void shareImg(String _path){
        if(_path!=null){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A content URI from the FileProvider: Android 7 and later refuse to hand on a file URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(myActivity, myActivity.getPackageName() + ".fileprovider", new File(_path)));
            // Without this grant the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type also decides which apps resolveActivity below can match.
            shareIntent.setType("image/*");
            // 启动分享
            Intent chooserIntent = Intent.createChooser(shareIntent,"Share screen shot");
            if (shareIntent.resolveActivity(myActivity.getPackageManager()) != null) {
                safedk_AppActivity_startActivity(myActivity,chooserIntent);
            }
        }else {
            Toast.makeText(myActivity,"分享失败，请稍后再试",Toast.LENGTH_SHORT).show();
        }
    }

    /////////////////////////JS try调用Android(字符串参数)///////////////////////////////////////////
    public static void jsCallParam2(final String _code,final String _payload){
        Log.i("jsCallParam2", "-------> call sucess:" + _code + ",content:" + _payload);
        // _code must be non-null because equals is called on it.
        if (_code.equals("501")){
            shareImg(_payload);
        }else if(_code.equals("605")){
            // Codes 605 and 607 parse the payload as an int. A non-numeric payload throws
            // NumberFormatException back to the JS caller.
            Integer myScore = Integer.parseInt(_payload);
        }else if(_code.equals("607")){
            Integer myScore = Integer.parseInt(_payload);
        }else if(_code.equals("401")){
            // 原生端不处理
        }else if(_code.equals("3001")){
            // Code 3001 maps the JS payload to an Adjust event token and tracks one event with it.
            String _eventToken = "";
            if (_payload.equals("1")){
                _eventToken = "levfng";
            }else if (_payload.equals("2")){
                _eventToken = "j3d2q5";
            }else if (_payload.equals("101")){
                _eventToken = "q1ctoq";
            }else if (_payload.equals("102")){
                _eventToken = "kgi596";
            }else if (_payload.equals("103")){
                _eventToken = "xk7tbx";
            }else if (_payload.equals("201")){
                _eventToken = "yub2nu";
            }
            AdjustEvent adjustEvent = new AdjustEvent(_eventToken); //创建事件
            Adjust.trackEvent(adjustEvent); //上传事件
        }
    }
    /////////////////////////JS try调用Android(整型参数)///////////////////////////////////////////
    public static void jsCallParamInt(final int _paramNum){
        Log.i("jsCallParamInt", "----------> call sucess:" + _paramNum);
        // Code 101 gives a 25 ms buzz, and only on devices that report a vibrator.
        if (_paramNum == 101){
            Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()){
                vibrator.vibrate(25);
            }
        }else if (_paramNum == 201){ //显示激励广告
            // If no rewarded ad is loaded, a toast is posted to the UI thread and JS gets 202 at
            // once rather than waiting. A shown ad reports its reward later through RewardedAd as
            // 206.
            if (!rewardedAd.showAd()) {
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myActivity, "Rewarded ad failed to display.", Toast.LENGTH_LONG).show();
                    }
                });
                showRewardedAdDisplayFailed();
            }
        }else if (_paramNum == 301){
            // If no interstitial is ready, JS receives 302 immediately.
            if (!interstitialAd.showAd()) {
                showInterstitialAdCallback();
            }
        }else if (_paramNum == 403){ //中等广告加载，原生端不处理
        }else if (_paramNum == 503){ //cache发给js端，图片快捷生成
            nativeToJsPath();
        }else if (_paramNum == 601 || _paramNum == 603 || _paramNum == 609 || _paramNum == 611 || _paramNum == 613){
           //ranklist
        }else if(_paramNum == 701){
            // Of the ad wrappers, only the banner is null-checked, so codes 701 and 703 do nothing
            // before initAd.
            if(bannerAd != null) bannerAd.showBanner();
        }else if(_paramNum == 703){
            if(bannerAd != null) bannerAd.hideBanner();
        }else if(_paramNum == 901){
            // Codes 901, 903 and 907 open a URL with ACTION_VIEW. Any exception, such as no app
            // handling the URI, is swallowed.
            try {
                Uri uri = Uri.parse("https://developer.example/winners-of-emoji-legend/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                safedk_AppActivity_startActivity(myActivity,intent);
            }catch (Exception ex){}
        }else if(_paramNum == 903){
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.emojilegend.merge2048.freepuzzle");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                safedk_AppActivity_startActivity(myActivity,intent);
            }catch (Exception ex){}
        }else if(_paramNum == 905){
            try {
                openMail();
            }catch (Exception ex){}
        }else if (_paramNum == 907){
            try {
                Uri uri = Uri.parse("https://shop.example/discount/8K46WJ8D23FV");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                safedk_AppActivity_startActivity(myActivity,intent);
            }catch (Exception ex){}
        }else if (_paramNum == 2001){
            if (AdjustGlobalApplication.adjustWzSwitchFlag) setAdjustWzSwitch_toJs();
        }else if (_paramNum == 4001){ //发现页视频UI显示
            nativeAd.showNativeAd();
        }else if (_paramNum == 4003){ //发现页视频UI隐藏
            nativeAd.hideNativeAd();
        }else if (_paramNum == 5001){
            // 原生端不处理
        }else if (_paramNum == 6001){
            // Code 6001 clears the launch flag first, so the app-open ad is requested from a JS
            // call rather than treated as a launch.
            appOpenAd.launchAppFlag = false;
            appOpenAd.showAdIfReady();
        }
    }
    /////////////////////////JS try调用Android(无参数)////////////////////////////////////////////
    private static void openMail(){
        // Using SENDTO with a mailto: URI limits the chooser to mail apps. Exceptions thrown here
        // are caught by the 905 branch.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + "support@developer.example"));
        Intent chooserIntent = Intent.createChooser(intent, "Rate us");

        safedk_AppActivity_startActivity(myActivity,chooserIntent);
    }

    public static void jsCallVoid(){
        Log.i("jsCallVoid", "---------> call success");
    }
    /////////////////////////JS try调用Android(无参数)////////////////////////////////////////////

    public static void showInterstitialAdCallback() {
        nativeToJs(302);
    }

    public static void showRewardedAdDisplayFailed() {
        // Also called from onAdDisplayFailed in both rewarded-ad classes, so JS can get 202 from
        // either a not-ready show or a failed display.
        nativeToJs(202);
    }

    public static void userRewarded() {
        // Called from onUserRewarded in RewardedAd and RewardedAdActivity.
        nativeToJs(206);
    }

    //cocos调用js整数型接口(async异步)
    private static void nativeToJs(final int _paramNum){
        // Wraps the code in quotes, so 206 becomes window.NativeUtil.nativeCallJs1Param("206").
        // The call is queued on the GL thread where the JS engine runs, so this method returns
        // before JS sees it.
        final String _param = "\"" + _paramNum + "\"";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString( "window.NativeUtil.nativeCallJs1Param("+_param+")");
            }
        });
    }

    //cocos调用js字符串型接口(async异步)
    private static void nativeToJsStr(final String _paramStr){
        // The payload goes into a JS string literal unescaped, so it must not contain a double
        // quote, backslash or line break. For example, "604@abc" evaluates
        // nativeCallJsStrParam("604@abc"). The catch covers only the scheduling call, not errors
        // inside run.
        final String _param = "\"" + _paramStr + "\"";
        try {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                 @Override
                 public void run() {
                 Log.i("jsCallVoid", "---------> onAttributionChanged105:");
                 Cocos2dxJavascriptJavaBridge.evalString( "window.NativeUtil.nativeCallJsStrParam("+_param+")");
                 }
            });
        }catch (Exception e){
            if(e != null) Log.i("adjust","---------> testttttttttttt3:" + e.toString());
        }
    }
    // android端提示框
    public static void showDialog(final String _tag, final String _content) {
        Log.i("showDialog", "showDialog-------> call sucess");
        // JS is told 1 before the dialog is queued on the UI thread.
        nativeToJs(1);
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog has no buttons. _tag becomes its title and _content its message.
                AlertDialog alert = new AlertDialog.Builder(myActivity).create();
                alert.setTitle(_tag);
                alert.setMessage(_content);
                alert.show();
            }
        });
    }

    // SafeDK包装的startActivity，检测广告点击后再启动
    public static void safedk_AppActivity_startActivity(AppActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything.
        if (intent == null) {
            return;
        }
        // Lets the SafeDK library inspect the intent before the activity starts it.
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }
}
