/*
 * Finds classes in the running app's own dex code by a package-name substring and, optionally, by
 * supertype, and can describe them as JSON. getClassByPackageNameOrParentClass walks every class
 * name in the app's code path, loads each match with Class.forName, and collects it in the static
 * result list, which it clears first and then returns itself. getJsonByClassAndMethod runs that
 * scan, wraps each class in a ClassInfoForJson listing its public declared methods, and serializes
 * the array through JsonUtils.
 */
package com.pi.util;

import android.os.Handler;
import android.os.Message;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 代码工具
 */
public final class CodeUtils
{
    
    public final static String API_PACKAGE = "com.pi.api";
    
    public final static String PLUGIN_PACKAGE_PREFIX = "com.pi.plugin_";
    
    public final static String ZHIFUBAO_PACKAGE = "com.pi.zhifubao";
    
    /**
     * Ready-made one-element arguments for packageNames; the scan reads only element 0, so any
     * further entries would be ignored.
     */
    public final static String[] sPackageNameArr = { API_PACKAGE };
    
    public final static String[] sPackageNameM = { PLUGIN_PACKAGE_PREFIX };
    
    public final static String[] sPackageNameZfb = { ZHIFUBAO_PACKAGE };
    
    /**
     * Every scan starts this one shared list anew, fills it and returns it; mHandler appends to it.
     */
    public final static ArrayList result = new ArrayList();
    
    public final static Boolean isAdd = false;
    
    /**
     * 通过包名或者父类来获取类集合，如果返回类集合为空，则查看是否配置应用包名
     */
    public static ArrayList<Class> getClassByPackageNameOrParentClass(String[] packageNames, Class parentClass)
    {
        String packageCodePath = AppUtil.getApp().getPackageCodePath();// 得到当前app路径
        AppUtil.getCurrentActivity();
        result.clear();
        try
        {
            // The DexFile opened on the app's own code path lists every class name it holds, in
            // dotted form.
            DexFile dexfile = new DexFile(packageCodePath);
            Enumeration<String> enumeration = dexfile.entries();
            while (enumeration.hasMoreElements())
            {
                
                String className = enumeration.nextElement();
                
                // Matching is a substring test on the first name only, so "com.pi.api" also
                // accepts "com.pi.api2.Foo" or "x.com.pi.api.Y"; a null or empty array lets every
                // class through.
                if (packageNames != null && packageNames.length > 0)
                {
                    if (!className.contains(packageNames[0]))
                    {
                        continue;
                    }
                }
                try
                {
                    // Class.forName with one argument also runs static initializers, so every
                    // class that passes the package filter is initialized by the scan.
                    Class c = Class.forName(className);
                    // With a parent given, a class is kept only if it extends or implements it and
                    // is not the parent itself: scanning for Activity keeps MainActivity but drops
                    // Activity.
                    if (parentClass != null)
                    {
                        // 传递而来的类是否为父类的子类
                        if (parentClass.isAssignableFrom(c))
                        {
                            // 与父类为同一个类时跳过
                            if (c == parentClass)
                            {
                                continue;
                            }
                        }
                        else
                        {
                            continue;
                        }
                    }
                    
                    result.add(c);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
            dexfile.close();
        }
        catch (IOException e)
        {
            // On an I/O failure the list is returned with what was found before it.
            LogUtils.e("error IO=", e);
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 通过包名获取特定的类和方法的json
     */
    public static String getJsonByClassAndMethod(String[] packageNames, Class parentClass)
    {
        ArrayList<Class> classList = getClassByPackageNameOrParentClass(packageNames, parentClass);
        ClassInfoForJson[] classInfoForJsons = new ClassInfoForJson[classList.size()];
        for (int i = 0; i < classList.size(); i++)
        {
            classInfoForJsons[i] = new ClassInfoForJson(classList.get(i));
        }
        return JsonUtils.objToJson(classInfoForJsons);
    }
    
    // 存json的类与方法---------------------------------------------------------------------------------
    public static class ClassInfoForJson
    {
        
        /**
         * Gson writes these fields under their own names, giving entries like
         * {"className":"com.pi.api.Foo","methods":[...]}, so renaming a field changes the JSON.
         */
        String className;
        
        List<MethodInfoForJson> methods;
        
        public static class MethodInfoForJson
        {
            
            String methodName;
            
            String returnType;
            
            String[] params;
            
            public MethodInfoForJson(Method method)
            {
                this.methodName = method.getName();
                // Types keep only their simple names, so void bar(String, int[]) gives returnType
                // "void" and params ["String","int[]"], with the packages lost.
                this.returnType = method.getReturnType().getSimpleName();
                Class<?>[] paramClass = method.getParameterTypes();
                params = new String[paramClass.length];
                for (int i = 0; i < paramClass.length; i++)
                {
                    this.params[i] = paramClass[i].getSimpleName();
                }
            }
        }
        
        public ClassInfoForJson(Class cls)
        {
            this.className = cls.getName();
            // Only methods declared in this class are listed, not inherited ones, and the public
            // check then drops private, protected and package-private ones.
            Method[] declaredMethods = cls.getDeclaredMethods();
            methods = new ArrayList<MethodInfoForJson>();
            for (int i = 0; i < declaredMethods.length; i++)
            {
                if (Modifier.isPublic(declaredMethods[i].getModifiers()))
                {
                    methods.add(new MethodInfoForJson(declaredMethods[i]));
                }
            }
        }
    }
    
    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * first initializes CodeUtils; for what == 1, msg.obj's toString() must be a full class name,
     * and other what values are ignored.
     */
    private static final Handler mHandler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            Object obj = msg.obj;
            int what = msg.what;
            if (what == 1)
            {
                LogUtils.d("obj---", obj.toString());
                try
                {
                    Class c = Class.forName(obj.toString());
                    result.add(c);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        };
    };	
}
