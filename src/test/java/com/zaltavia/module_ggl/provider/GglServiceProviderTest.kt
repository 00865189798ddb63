/*
 * Checks that the route "/moduleGameGgl/GglFragment", once registered through initRouter, resolves
 * to GglServiceProvider, and that its fragment getter builds a new GglFragment on each call.
 */
package com.zaltavia.module_ggl.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.example.Example.Companion.initRouter
import com.zaltavia.module_ggl.fragment.GglFragment
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GglServiceProviderTest {

    @Test
    fun theRouteGivesTheProviderAndANewFragmentEachCall() {
        initRouter(RuntimeEnvironment.getApplication())
        // Casting to the concrete class checks which provider the route resolves to.
        val provider = ARouter.getInstance().build("/moduleGameGgl/GglFragment").navigation() as GglServiceProvider
        val fragment = provider.fragment
        assertTrue(fragment is GglFragment)
        // assertNotSame compares identity, so a second call must return a different object.
        assertNotSame(fragment, provider.fragment)
    }
}
