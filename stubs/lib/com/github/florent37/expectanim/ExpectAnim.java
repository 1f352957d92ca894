// Stand-in for com.github.florent37:expectanim's ExpectAnim (not served): only the type that the listener interfaces
// in com.github.florent37.expectanim.listener name; nothing in the app animates with it.
package com.github.florent37.expectanim;

public class ExpectAnim {
}
