/*
 * Drives the profile screen's server calls: password change, profile edit, loading the account
 * summary and uploading an avatar. Each method builds a UniversalModel, with a Gson TypeToken when
 * the response data must be parsed into a specific bean, posts to a fixed ApiUrl.Post endpoint and
 * handles the result in an OnResponseListener or OnFileResponseListener callback. Results go back
 * to the attached MineFragment through getV(). Successful account changes also clear the
 * "loginUser" preference and replace the user held by UniversalModel.setUser. The password change
 * chains a second login request, so its auto-login preference is written only after two round
 * trips.
 */
package com.telsavia.easybuycn.mvp.mine.present;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.App;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnFileResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.ProgressListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.ChangeInfoBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.ChangePwdBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.FileResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.baseModel.bean.UserInfo;
import com.telsavia.easybuycn.mvp.mine.view.MineFragment;
import com.telsavia.easybuycn.utils.BitmapUtils;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.ToastUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MinePresent extends XPresent<MineFragment> {

    /**
     * Success here is judged by non-empty data alone, not by status. On success the stored login
     * is cleared, the new User goes to UniversalModel and the fragment, and a login request
     * follows. The server's info text is shown whenever a response bean arrives; with no bean, the
     * exception message or a fixed fallback text is shown.
     */
    public void changePwd(ChangePwdBean changePwdBean) {
        // The TypeToken keeps the generic type at runtime so the model can parse the response data
        // into a User.
        Type type = new TypeToken<User>() {
        }.getType();
               UniversalModel<User> userUniversalModel = new UniversalModel<>(type);
               userUniversalModel.postData(ApiUrl.Post.updatePwdUrl, changePwdBean, new OnResponseListener<User>() {
                   @Override
                   public void onFinish(UniversalResponseBean<User> bean, Exception e) {
                       if (bean != null) {
                           if (!Kits.Empty.check(bean.getData())) {
                               SharedPrefUtils.clearPref("loginUser");
                               UniversalModel.setUser(bean.getData());
                               getV().setUser(bean.getData());
                               // log in again with the new password to refresh the auto-login flag
                               userUniversalModel.login(bean.getData().getLogin_name(), getV().getNewPwd(), new OnResponseListener<User>() {
                                   @Override
                                   public void onFinish(UniversalResponseBean<User> bean, Exception e) {
                                       // isAuto becomes true only when the re-login returns data
                                       // with status 0; any other outcome, an error included,
                                       // writes false, so a failed re-login turns auto-login off.
                                       if (bean != null && !Kits.Empty.check(bean.getData()) && bean.getStatus() == 0) {
                                           SharedPref.getInstance(App.getInstance()).putBoolean("isAuto", true);
                                       } else {
                                           SharedPref.getInstance(App.getInstance()).putBoolean("isAuto", false);
                                       }
                                   }
                               });

                           }
                           getV().showMessage(bean.getInfo());
                       } else {
                           getV().showMessage(e.getMessage() == null ? "未知错误" : e.getMessage());
                       }
                   }
               });
    }

    /**
     * Unlike changePwd, the stored user is replaced only when data is non-empty and status is 0,
     * and the fragment is not handed the new User here; the info message is shown for any response
     * bean.
     */
    public void changeInfo(ChangeInfoBean changeInfoBean) {
        Type type = new TypeToken<User>() {
        }.getType();
               UniversalModel<User> userUniversalModel = new UniversalModel<>(type);
               userUniversalModel.postData(ApiUrl.Post.modifyBaseInfoUrl, changeInfoBean, new OnResponseListener<User>() {
                   @Override
                   public void onFinish(UniversalResponseBean<User> bean, Exception e) {
                       if (bean != null) {
                           if (!Kits.Empty.check(bean.getData()) && bean.getStatus() == 0) {
                               SharedPrefUtils.clearPref("loginUser");
                               UniversalModel.setUser(bean.getData());
                           }
                           getV().showMessage(bean.getInfo());
                       } else {
                           getV().showMessage(e.getMessage() == null ? "未知错误" : e.getMessage());
                       }
                   }
               });
    }

    /**
     * Credentials go as a plain form map rather than a bean. On status 0 the UserInfo is split
     * across the fragment's six setters, and refreshCounts runs after every setter has stored its
     * part. A non-zero status updates and shows nothing, and an exception is toasted.
     */
    public void loadUserInfo(String u_name, String u_password) {
        Map<String, String> infoMap = new HashMap<>();
               infoMap.put("u_name", u_name);
               infoMap.put("u_password", u_password);
               Type type = new TypeToken<UserInfo>() {
               }.getType();
               UniversalModel<UserInfo> userInfoUniversalModel = new UniversalModel<>(type);

               userInfoUniversalModel.postData(ApiUrl.Post.myInfoUrl, infoMap, new OnResponseListener<UserInfo>() {
                   @Override
                   public void onFinish(UniversalResponseBean<UserInfo> bean, Exception e) {
                       if (e == null) {
                           if (bean.getStatus() == 0) {
                               UserInfo userInfo = bean.getData();
                               getV().setCarText(userInfo.getBuycartcount());
                               getV().setPackageInfo(userInfo.getPackageInfo());
                               getV().setDaigou(userInfo.getDaigou());
                               getV().setAnnounces(userInfo.getAnnounceList());
                               getV().setGjzy(userInfo.getGjzy());
                               getV().setFiance(userInfo.getFinance());
                               getV().refreshCounts();
                           }
                       } else {
                           ToastUtil.showShortToast(e.getMessage());
                       }
                   }
               });
    }


    /**
     * The picked image is first compressed to a file by BitmapUtils.compressUriToFile with the
     * arguments 1000 and 1000, then uploaded with a progress listener that ignores progress. On
     * success the returned file reference is loaded straight into iv through
     * UniversalModel.loadImage, so the avatar changes without reloading the profile.
     */
    public void uploadAvatar(Uri uri, ImageView iv) {

               File file = BitmapUtils.compressUriToFile(getV().getActivity(), uri, 1000, 1000);
        UniversalModel<FileResponseBean> fileResponseBeanUniversalModel = new UniversalModel<>();
               fileResponseBeanUniversalModel.postFileData(ApiUrl.Post.uploadHeaderImgUrl, file, new ProgressListener() {
                   @Override
                   public void onProgress(long bytesWritten, long contentLength, boolean done) {
                   }
               }, new OnFileResponseListener() {
                   @Override
                   public void onFinish(FileResponseBean bean, Exception e) {
                       if (bean != null) {
                           final FileResponseBean.DataBean data = bean.getData();
                           if (data != null) {
                               UniversalModel.loadImage(getV().getContext(), data.getFile(), iv);
                           } else {
                               // Toasts are posted to a Handler on the main Looper, so they run on
                               // the UI thread whichever thread delivers onFinish.
                               new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showShortToast("file is null"));
                           }
                       } else {
                           new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showShortToast(e.getMessage()));
                       }
                   }
               });

    }
}
