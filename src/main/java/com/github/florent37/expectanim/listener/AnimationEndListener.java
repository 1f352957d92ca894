/*
 * Callback that receives the ExpectAnim instance once its animation ends.
 */
package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimationEndListener {

    public void onAnimationEnd(ExpectAnim expectAnim);

}
