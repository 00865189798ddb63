/*
 * A Fragment subclass with no layout or behaviour of its own.
 */
package com.zaltavia.module_findyr.fragment

import androidx.fragment.app.Fragment

class DuoYouGameFragment : Fragment()
