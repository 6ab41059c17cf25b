/*
 * A fragment that only inflates the fragment_empty layout, with no logic.
 */
package com.cytetro.careV2.ui.features.visits.fragments

import androidx.fragment.app.Fragment
import com.cytetro.care2.R

class EmptyFragment : Fragment(R.layout.fragment_empty)
