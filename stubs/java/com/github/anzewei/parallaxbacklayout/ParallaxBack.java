/* Stand-in for ParallaxBackLayout (not served by Maven Central): the swipe-back annotation. */
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
    Edge edge() default Edge.LEFT;

    Layout layout() default Layout.PARALLAX;

    EdgeMode edgeMode() default EdgeMode.EDGE;

    /**
     * These enums hold only the defaults; the library offers more choices.
     */
    enum Edge { LEFT }

    enum Layout { PARALLAX }

    enum EdgeMode { EDGE }
}
