/*
 * Central table of endpoint addresses, grouped by HTTP verb in the nested Get, Del, Put and Post
 * classes. apiRoot is built from baseUrl once, when ApiUrl initialises. Each Del, Put and Post
 * entry is then concatenated from apiRoot when its own nested class first initialises. Reassigning
 * the public, non-final baseUrl after ApiUrl has loaded therefore leaves every apiRoot-based
 * address unchanged.
 */
package com.telsavia.easybuycn.mvp.baseModel;

public class ApiUrl {
    //应用域名
    public static String baseUrl = "http://www.shop.example";

    /**
     * Private and computed once from whatever baseUrl holds at class initialisation. For example,
     * if baseUrl is later reassigned, apiRoot and every Post, Put and Del path still point at the
     * old root.
     */
    private static String apiRoot = baseUrl + "/Easybuycn/";

    //搜索地址
    public static String searchUrl = "http://m.manmanbuy.com/Search.aspx";
    //淘宝搜索
    public static String taobaoSearchUrl = "https://ai.m.taobao.com/search.html?q=" + "word" + "&pid=YOUR_TAOBAO_PID";

    /**
     * productUrl is built from baseUrl directly, not from apiRoot, so it lacks the extra root
     * segment. It is read when Get first initialises, so a baseUrl change made before that first
     * access would still reach it.
     */
    public static class Get {
        //获取一条商品地址的url
        public static String productUrl = baseUrl + "/Item/product.html";

    }

    /**
     * attendUrl ends in a slash rather than a file name, unlike the Post entries.
     */
    public static class Del {
        public static final String attendUrl = apiRoot + "attend/";

    }

    /**
     * Final, but built from the non-constant apiRoot, so its value is fixed when Put initialises
     * rather than inlined at compile time.
     */
    public static class Put {
        public static final String batchDeleteUrl = apiRoot + "dynamic/batchDelete";
    }

    /**
     * Each entry is apiRoot plus a fixed .shtml name. The fields are public and not final, so any
     * code can repoint an endpoint at runtime, and every later reader then sees the new value.
     */
    public static class Post {

        //登录
        public static String loginUrl = apiRoot + "login.shtml";

        //注册
        public static String registerUrl = apiRoot + "register.shtml";

        //上传头像
        public static String uploadHeaderImgUrl = apiRoot + "uploadheaderImg.shtml";

        //修改个人信息
        public static String modifyBaseInfoUrl = apiRoot + "modifybaseinfo.shtml";

        //修改密码
        public static String updatePwdUrl = apiRoot + "updatepwd.shtml";

        //忘记密码
        public static String resetPswUrl = apiRoot + "resetpsw.shtml";

        //分享链接
        public static String shareUrl = apiRoot + "shareurl.shtml";

        //优惠券列表
        public static String yhqListUrl = apiRoot + "yhqlist.shtml";

        //删除优惠券
        public static String yhqDeleteUrl = apiRoot + "yhqdelete.shtml";

        //领取优惠券
        public static String yhqLqUrl = apiRoot + "yhqlq.shtml";

        //咨询列表
        public static String consultationUrl = apiRoot + "consultation.shtml";

        //咨询详情
        public static String consultationDetailUrl = apiRoot + "consultationdetail.shtml";

        //回复保存
        public static String consultationReplyUrl = apiRoot + "consultationreply.shtml";

        //删除消息
        public static String consultationDelUrl = apiRoot + "consultationdel.shtml";

        //通知消息列表
        public static String noticeListUrl = apiRoot + "noticelist.shtml";

        //标记一条通知消息为已读
        public static String noticeDoReadUrl = apiRoot + "noticedoread.shtml";

        //删除一条通知消息
        public static String noticeDelUrl = apiRoot + "noticedel.shtml";

        //地址列表
        public static String addressListUrl = apiRoot + "addresslist.shtml";

        //添加/修改地址
        public static String addressAddOrUpdateUrl = apiRoot + "addressaddorupdate.shtml";

        //删除地址
        public static String addressDelUrl = apiRoot + "addressdel.shtml";

        //地址对应的仓库
        public static String address2CangkuUrl = apiRoot + "address2cangku.shtml";

        //加载可用区域
        public static String loadZoneUrl = apiRoot + "loadzone.shtml";

        //财务记录
        public static String financeUrl = apiRoot + "finance.shtml";

        //余额提现记录
        public static String financeYueTixianUrl = apiRoot + "financeyuetixian.shtml";

        //投诉建议
        public static String complaintUrl = apiRoot + "complaint.shtml";

        //个人信息
        public static String myInfoUrl = apiRoot + "myinfo.shtml";

        //消费统计信息
        public static String financeSpendUrl = apiRoot + "financespend.shtml";


        //加载仓库地址
        public static String loadDeliverAddressUrl = apiRoot + "loaddeliveraddress.shtml";


        //运费计算
        public static String shippingFeeUrl = apiRoot + "shippingfee.shtml";


        //购物车列表
        public static String buyCarInfoUrl = apiRoot + "buycarinfo.shtml";

        //添加购物车
        public static String addBuyCarUrl = apiRoot + "addbuycar.shtml";

        //修改购物车
        public static String updateBuyCarUrl = apiRoot + "updatebuycar.shtml";

        //删除购物车
        public static String delBuyCarUrl = apiRoot + "delbuycar.shtml";

    }
}
