/*
 * Runtime-retained, class-level annotation that names the SuperPresenter subclass a type needs.
 * Its runtime retention lets reflection read it.
 */
package org.galvabex.android.mvp;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Presenter注解
 */

@Documented// 生成文档
@Target(ElementType.TYPE)// 表示注释应用在类上
@Retention(RetentionPolicy.RUNTIME)// 表示注解在运行时仍可见
public @interface RequirePresenter {
    Class<? extends SuperPresenter> value();
}
