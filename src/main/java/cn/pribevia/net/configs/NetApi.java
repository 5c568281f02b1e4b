package cn.pribevia.net.configs;

/**
 * Every member is a public static final String, so each is a compile-time constant that
 * referencing classes copy into their own compiled code. Changing a value therefore needs those
 * classes to be recompiled as well.
 */
public class NetApi {
    /**
     * Ends with "/", which Retrofit requires of a base URL. Relative paths are resolved against
     * it, so a path starting with "/" would replace everything after the host instead of being
     * appended.
     */
    public static final String BASE_URL = "http://api.newsapp.example/";

    /**
     * A relative path like the rest, so it resolves under the base URL rather than standing alone
     * as an address.
     */
    public static final String UPLOAD = "api/Common/upload";


    //获取欢迎页
    public static final String LAUNCHER = "api/content/appAd";


    //banner 广告板
    public static final String HOME_BANNER = "api/content/banner";

    //视频 广告板
    public static final String HOME_APP = "api/content/appBanner";

    //商城链接
    public static final String STORE_URL = "api/content/getShopUrl";

    //登录
    public static final String LOGIN = "api/User/login";

    //验证码登录
    public static final String LOGIN_CODE = "api/User/mobilelogin";

    //微信登录
    public static final String WX_LOGIN = "api/User/WechatLogin";


    //手机注册
    public static final String REGISTER = "api/User/register";

    //注册获取验证码
    public static final String SEND_MSM = "api/Sms/send";

    //忘记密码
    public static final String FORGET = "api/User/resetpwd";

    //绑定手机
    public static final String BIND_MOBILE = "api/User/bindPhone";

    //编辑个人信息
    public static final String EDIT_USER_INFO = "api/User/update";

    //获取个人信息
    public static final String USER_INFO = "api/User/profile";

    //推荐信息
    public static final String HOME_RECOMMEND = "api/News/recommend";

    //地区信息
    public static final String HOME_AREA_NEWS= "api/News/areaList";

    //好看信息
    public static final String HOME_GOOD_NEWS= "api/News/goodLook";

    //新闻信息
    public static final String NEWS_DETAIL= "api/News/detail";

    //互动评论列表
    public static final String COMMENT_LIST= "api/Comment/newCommentList";

    //互动评论添加
    public static final String COMMENT_ADD= "api/comment/newComment";

    //互动评论点赞
    public static final String COMMENT_LIKE= "api/Comment/newCommitLike";

    //新闻点赞
    public static final String NEWS_LIKE= "api/News/like";

    //收藏新闻
    public static final String COLLECT= "api/Collection/news";

    //意见建议添加
    public static final String FEEDBACK_ADD= "api/Feedback/add";

    //意见建议回复
    public static final String FEEDBACK_LIST= "api/Feedback/reply";

    //意见建议分类
    public static final String FEEDBACK_TYPE= "api/Feedback/getType";

    //签到
    public static final String SIGN= "api/Signin/dosign";

    //签到 签到信息
    public static final String SIGN_INFO= "api/Score/info";

    //分享新闻
    public static final String SHARE_NEWS= "api/Score/addShareNewsScore";

    //分享app
    public static final String SHARE_APP= "api/Score/addShareAppScore";


    //消息 系统消息
    public static final String MESSAGE_SYS= "api/Message/getlist";

    //消息 推送消息
    public static final String MESSAGE_PUSH= "api/Push/getlist";

    //活动
    public static final String ACTIVITY_ACTIVITY= "api/Activity/list";

    //专题
    public static final String SPECIAL= "api/Special/list";

    //专题-活动列表
    public static final String ACTIVITY_DETAIL= "api/Special/detail";

    //专题-共产党员
    public static final String DANGJIAN= "api/Special/dangjian";

    //新专题-活动列表
    public static final String ACTIVITY_DETAIL_NEW= "api/Special/detailNew";

    //新专题-共产党员
    public static final String DANGJIAN_NEW= "api/Special/dangjianNew";

    //举报
    public static final String REPORT= "api/Complaint/news";

    //收藏列表
    public static final String COLLECT_LIST= "api/Collection/myCollection";

    //取消收藏
    public static final String COLLECT_CANCEL= "api/Collection/cancelNews";

    //贵宾发烧友-地址列表
    public static final String ADDRESS_LIST= "api/mall/Address/list";

    //贵宾发烧友-地址添加
    public static final String ADDRESS_ADD= "api/mall/Address/add";

    //贵宾发烧友-地址编辑
    public static final String ADDRESS_EDIT= "api/mall/Address/edit";

    //贵宾发烧友-地址删除
    public static final String ADDRESS_DEL= "api/mall/Address/delete";

    //贵宾发烧友-默认地址
    public static final String ADDRESS_DEFAULT= "api/mall/Address/getdefault";

    //商品列表
    public static final String SCORE_CATE_GOODS= "api/mall/Goods/getGoodsList";

    //商品详情
    public static final String SCORE_GOODS_DETAILS= "api/mall/Goods/detail";

    //贵宾发烧友-订单列表
    public static final String ORDER_LIST= "api/mall/Order/orderlist";

    //贵宾发烧友-订单确认
    public static final String ORDER_CONFIRM= "api/mall/Order/orderSign";

    //贵宾发烧友-订单创建
    public static final String ORDER_CREATE= "api/mall/Order/createOrder";

    //贵宾发烧友-订单详情
    public static final String ORDER_DETAIL= "api/mall/Order/Detail";

    //积分商城-商品列表
    public static final String SCORE_STORE= "api/mall/Goods/list";

    //搜索词语
    public static final String SEARCH_HOT= "api/Search/hot";

    //搜索新闻
    public static final String SEARCH_NEWS= "api/News/search";

    //联系我们
    public static final String ABOUT= "api/content/contact";

    //协议
    public static final String AGREEMENT= "api/content/contract";

    //协议2
    public static final String AGREEMENT2= "api/content/conceal";

    //日历
    public static final String CALENDAR_LIST= "api/Calendar/list";

    //举报分类
    public static final String REPORT_TYPE= "api/Complaint/newsComplaintType";

    //互动- 点歌台
    public static final String MUSIC_LIST= "api/music/Songsheet/list";

    //互动- 点歌台详情
    public static final String MUSIC_SHEET_INFO= "api/music/Songsheet/detail";

    //歌曲列表
    public static final String MUSIC_SING_LIST= "api/music/Audio/list";

    //互动- 广播电台
    public static final String MUSIC_RADIO_STATION= "api/music/Airwaves/getall";

    //推荐接口广播电台海报
    public static final String MUSIC_RADIO_STATION_BANNER= "api/music/Airwaves/cover";

    //推荐接口 网络歌手
    public static final String MUSIC_SINGER= "api/music/Singer/list";

    //网络歌手详情
    public static final String MUSIC_SINGER_INFO= "api/music/Singer/detail";

    //推荐接口 欣赏视听
    public static final String MUSIC_VIDEO_LIST= "api/music/Video/list";

    //音频详情
    public static final String MUSIC_INFO= "api/music/Audio/detail";

    //轮播图
    public static final String MUSIC_BANNER= "api/music/Banner/list";

    //视听专辑
    public static final String MUSIC_SING_ALBUM= "api/music/Album/list";

    //视听专辑详情
    public static final String MUSIC_ALBUM_INFO= "api/music/Album/detail";

    //娱乐场 视频分类
    public static final String MUSIC_CATE= "api/music/Cate/list";

    //娱乐场 视频分类信息
    public static final String MUSIC_CATE_INFO= "api/music/Cate/detail";

    //娱乐场 音视频 分类
    public static final String MUSIC_CATE_SING= "api/music/Cate/audioList";

    //音视频 收藏
    public static final String MUSIC_COLLECT= "api/music/Collection/collection";

    //音视频 点歌台 收藏
    public static final String MUSIC_COLLECT_SHEET= "api/music/Collection/AudioSheetlist";

    //音视频歌曲 收藏
    public static final String MUSIC_COLLECT_SING= "api/music/Collection/Audiolist";

    //网络视频 收藏
    public static final String MUSIC_COLLECT_VIDEO= "api/music/Collection/Videolist";

    public static final String VERSION_UPDATE= "api/Version/android";

    //应用列表
    public static final String APP_LIST= "api/Appstore/list";

    //应用商店
    public static final String APP_BANNER= "api/Appstore/banner";

    //应用分类
    public static final String APP_CATE= "api/Appstore/getCate";

    //应用搜索
    public static final String APP_SEARCH= "api/Appstore/search";

    //应用添加下载
    public static final String APP_DOWN_ADD= "api/Appstore/adddown";

    //应用点赞
    public static final String APP_SCORE_ADD= "api/Appstore/score";

    //应用详情
    public static final String APP_DETAIL= "api/Appstore/detail";

}
