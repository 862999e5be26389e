package com.elrevex.atourlife.hybrid;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HybridFactory {

    private static HybridFactory mInstance;

    private Map<String, Method> mHandleMap;

    private Map<String, Class<?>> mEntityMap;

    private HybridFactory() {
        mHandleMap = new HashMap<>();
        mEntityMap = new HashMap<>();
    }

    public static HybridFactory getInstance() {
        if (mInstance == null) {
            mInstance = new HybridFactory();
        }
        return mInstance;
    }

    public void registerEntities(Class... entities) {
        // Registration runs only while no handler is mapped, so a second call after a successful
        // one adds nothing.
        if (mHandleMap.isEmpty()) {
            for (Class entity : entities) {
                addEntity(entity);
            }
        }
    }

    public void addEntity(Class entity) {
        Handler annotation = (Handler) entity.getAnnotation(Handler.class);
        if (annotation == null) {
            return;
        }
        String[] authoritys = annotation.authority();
        String scheme = annotation.scheme();
        for (String authority : authoritys) {
            // getMethods returns public methods, including inherited ones, so only public
            // annotated methods get registered.
            Method[] methods = entity.getMethods();
            if (methods != null) {
                for (Method method : methods) {
                    HandlerMethond methodAnnotation = method.getAnnotation(HandlerMethond.class);
                    if (methodAnnotation != null) {
                        mHandleMap.put(String.format("%s://%s%s", scheme, authority, methodAnnotation.path()), method);
                        mEntityMap.put(String.format("%s://%s%s", scheme, authority, methodAnnotation.path()), entity);
                    }
                }
            } else {
                break;
            }
        }
    }

    public HandleResult execute(String path, HybridEvent event) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        if (!TextUtils.isEmpty(path)) {
            Method method = mHandleMap.get(path);
            if (method != null) {
                Class<?> declaringClass = mEntityMap.get(path);
                try {
                    Object invoke;
                    // This needs an accessible no-arg constructor. A new instance is made on every
                    // call, so handlers keep no state between calls.
                    Object newInstance = declaringClass.newInstance();
                    // A null event selects the zero-argument call. Otherwise the event is passed
                    // as the single argument.
                    if (event == null) {
                        invoke = method.invoke(newInstance);
                    } else {
                        invoke = method.invoke(newInstance, event);
                    }
                    handleResult = (HandleResult) invoke;
                } catch (Exception e) {
                    e.printStackTrace();
                    return HandleResult.NOT_CONSUME;
                }
            }
        }
        return handleResult;
    }

}
