/*
 * Callback that receives the ExpectAnim instance when its animation starts.
 */
package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimationStartListener {

    public void onAnimationStart(ExpectAnim expectAnim);

}
