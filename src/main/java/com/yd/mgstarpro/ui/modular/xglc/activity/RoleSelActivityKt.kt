/*
 * Holds the extra key under which RoleSelActivity returns the picked XgRole.
 */
package com.yd.mgstarpro.ui.modular.xglc.activity

const val KEY_SEL_XG_ROLE = "KEY_SEL_XG_ROLE"
