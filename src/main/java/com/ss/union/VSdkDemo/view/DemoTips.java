/*
 * Provides a process-wide DemoTips singleton whose show method writes the message to logcat under
 * TAG. It also holds a private ToastUtils helper that draws custom toasts. init must be called
 * with a Context before any toast, because ToastUtils keeps that context to inflate the toast
 * layout, convert the dp offset and create the Toast. Toast requests from any thread are sent to
 * the main looper, where a Builder's settings are applied to a newly created Toast.
 */
package com.ss.union.VSdkDemo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.utils.LGDemoUtils;

public class DemoTips {
    private static final String TAG = "DemoTAG";
    private static final int MSG_DURATION = 2990;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DemoTips instance = new DemoTips();

    public static DemoTips getInstance() {
        return instance;
    }

    /**
     * Static and independent of the DemoTips instance; it only stores the context in the
     * ToastUtils singleton.
     */
    public static void init(Context context) {
        ToastUtils.getInstance().init(context);
    }

    public void show(String msg) {
        // Only logs; nothing is shown on screen.
        Log.d(TAG, msg);
    }

    private static class ToastUtils {

        /**
         * 单例Toast工具类
         */
        private static volatile ToastUtils mToastUtil;
        /**
         * Toast 对象
         */
        private Toast mToast;
        /**
         * 主线程handler
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * 上下文句柄
         */
        private Context mContext;

        /**
         * 初始化上下文
         */
        private void init(Context context) {
            this.mContext = context;
        }

        private ToastUtils() {

        }

        /**
         * DoubleCheck 单例Toast 工具类
         */
        public static ToastUtils getInstance() {
            // Double-checked locking: the volatile field makes the fully built instance visible to
            // other threads, and the second null check inside the lock stops two racing threads
            // from each creating one.
            if (mToastUtil == null) {
                synchronized (ToastUtils.class) {
                    if (mToastUtil == null) {
                        mToastUtil = new ToastUtils();
                    }
                }
            }
            return mToastUtil;
        }

        /**
         * 显示Toast
         *
         * @param message String
         */
        public void toast(final String message) {
            // Defaults for plain text: bottom gravity with a 68 dp upward offset, converted to
            // pixels through the stored context; the duration stays at the builder default.
            toast(new ToastUtils.Builder()
                    .gravity(Gravity.BOTTOM)
                    .yOffset(LGDemoUtils.dp2px(mContext, 68))
                    .toast(message));
        }

        /**
         * 显示Toast
         *
         * @param builder ToastUtils.Builder
         */
        public void toast(final ToastUtils.Builder builder) {
            // On the main thread the toast is shown synchronously; from any other thread it is
            // posted and shown later, so the caller returns before it appears.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                innerToast(builder);
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    innerToast(builder);
                }
            });
        }

        /**
         * 内部处理Toast
         *
         * @param builder ToastUtils.Builder
         */
        private void innerToast(final ToastUtils.Builder builder) {
            if (builder == null) {
                return;
            }

            // Any Throwable from inflating, configuring or showing is caught and dropped, so a
            // failure just means no toast appears.
            try {
                // 设置View
                createView(builder);
                if (builder.view == null) {
                    return;
                }

                // 定义 Toast
                mToast = new Toast(mContext);
                mToast.setView(builder.view);
                // 设置属性
                mToast.setGravity(builder.gravity, builder.xOffset, builder.yOffset);
                mToast.setDuration(builder.duration);

                mToast.show();
            } catch (Throwable ignore) {
            }
        }

        /**
         * 创建View
         *
         * @param builder ToastUtils.Builder
         */
        private void createView(final ToastUtils.Builder builder) {
            //view存在
            if (builder.view != null) {
                // A view supplied through Builder.view is used as is, and message is then ignored.
                return;
            }
            // Inflated with a null parent; the message text is written into tv_toast.
            builder.view = View.inflate(mContext, R.layout.demo_toast_custom, null);
            TextView content = builder.view.findViewById(R.id.tv_toast);
            content.setText(builder.message);
        }

        /**
         * 取消Toast
         */
        private void innerCancelToast() {
            try {
                if (mToast != null) {
                    mToast.cancel();
                }
            } catch (Throwable ignore) {
            }
        }

        /**
         * Toast Builder
         */
        public static class Builder {

            /**
             * Toast Message
             */
            private String message;
            /**
             * Toast View
             */
            private View view;
            /**
             * 重力
             */
            private int gravity = Gravity.CENTER;
            /**
             * 横向偏差
             */
            private int xOffset = 0;
            /**
             * 竖向偏差
             */
            private int yOffset = 0;
            /**
             * 时长
             */
            private int duration = Toast.LENGTH_SHORT;

            /**
             * 构造函数
             */
            public Builder() {
            }

            /**
             * 设置 消息
             *
             * @param content msg
             * @return Builder
             */
            public Builder toast(String content) {
                this.message = content;
                return this;
            }

            /**
             * 设置 视图
             *
             * @param view View
             * @return Builder
             */
            public Builder view(View view) {
                this.view = view;
                return this;
            }

            /**
             * 设置 重力
             *
             * @param gravity 重力
             * @return Builder
             */
            public Builder gravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            /**
             * 设置 横向偏差
             *
             * @param xOffset 横向偏差
             * @return Builder
             */
            public Builder xOffset(int xOffset) {
                this.xOffset = xOffset;
                return this;
            }

            /**
             * 设置 竖向偏差
             *
             * @param yOffset 竖向偏差
             * @return Builder
             */
            public Builder yOffset(int yOffset) {
                this.yOffset = yOffset;
                return this;
            }

            /**
             * 设置 时长
             *
             * @param duration 时长
             * @return Builder
             */
            public Builder duration(int duration) {
                // Values other than the two Toast constants are ignored and the previous duration
                // is kept, e.g. duration(5) leaves LENGTH_SHORT in place.
                if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
                    this.duration = duration;
                }
                return this;
            }
        }
    }
}
