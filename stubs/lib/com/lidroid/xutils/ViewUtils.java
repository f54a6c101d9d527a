// Stand-in for xUtils 2's ViewUtils (not served): reflection-based injection of the layout, views and
// click handlers named by @ContentView, @ViewInject, @OnClick and @OnItemClick on an activity.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            ContentView content = c.getAnnotation(ContentView.class);
            if (content != null) {
                activity.setContentView(content.value());
                break;
            }
        }
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                View v = activity.findViewById(vi.value());
                if (v == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(activity, v);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                m.setAccessible(true);
                OnClick click = m.getAnnotation(OnClick.class);
                if (click != null) {
                    for (int id : click.value()) {
                        View v = activity.findViewById(id);
                        if (v != null) v.setOnClickListener(new Handler(activity, m));
                    }
                }
                OnItemClick item = m.getAnnotation(OnItemClick.class);
                if (item != null) {
                    for (int id : item.value()) {
                        View v = activity.findViewById(id);
                        if (v instanceof AdapterView) ((AdapterView<?>) v).setOnItemClickListener(new Handler(activity, m));
                    }
                }
            }
        }
    }

    /** Calls the annotated method with the listener's arguments (or none, if it takes none). */
    private static class Handler implements View.OnClickListener, AdapterView.OnItemClickListener {
        private final Object target;
        private final Method method;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        private void call(Object... args) {
            try {
                method.invoke(target, method.getParameterTypes().length == 0 ? new Object[0] : args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable t = e.getCause();
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onClick(View v) {
            call(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(parent, view, position, id);
        }
    }
}
