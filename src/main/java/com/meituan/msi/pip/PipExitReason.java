package com.meituan.msi.pip;

/**
 * Passed to the session's exit listener when the float window closes.
 */
public enum PipExitReason {
    PAGE_RE_ENTER, // 从小窗页面重新进入
    PIP_OPEN_PAGE_RE_ENTER,
    PIP_CLOSE_BUTTON_CLICKED, //点击悬浮窗关闭按钮
    EXIT_CLOSE_BY_BIZ_OPERATION, //外部业务触发关闭
    OTHER_VIDEO_AUTO_PLAY, //其它视频自动播放
    OTHER_VIDEO_PLAY, //其它视频播放
    PAGE_RE_LAUNCH, //重启启动
    EXIT_PIP_CALLED, //主动退出小窗
    EXIT_MP_CLOSE_BUTTON_CLICKED, //小程序标题栏悬浮窗关闭按钮
    OTHERS;
}
