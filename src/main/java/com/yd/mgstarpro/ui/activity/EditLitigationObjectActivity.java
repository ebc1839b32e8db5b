package com.yd.mgstarpro.ui.activity;

/**
 * Edits one litigation party of the event form: the form of AddLitigationObjectActivity, opened
 * with extras "editEl" and "position", which come back under request code 8701.
 */
public class EditLitigationObjectActivity extends AddLitigationObjectActivity {
}
