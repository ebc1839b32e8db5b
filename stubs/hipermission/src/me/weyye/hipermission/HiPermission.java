// Stand-in for HiPermission (me.weyye.hipermission.HiPermission), which no registry serves: asks for
// the permissions not yet granted through the platform's runtime request, after a dialog naming them,
// reports each one granted or denied, offers to ask again after a denial, and calls onFinish once all
// are granted or onClose when the user closes the dialog.
package me.weyye.hipermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike HiPermission, which starts its own permission activity from the context and shows its own
 * styled dialog there, this stub shows a platform AlertDialog on the given context and makes the
 * runtime request through a fragment it adds to that context.
 */
public class HiPermission {

    private static final String FRAGMENT_TAG = "hipermission_request";

    private final Context mContext;
    private List<PermissionItem> mPermissions = new ArrayList<>();
    private int mFilterColor;
    private PermissionCallback mCallback;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        mPermissions = permissionItems;
        return this;
    }

    /** Tint of the permission icons in the dialog. */
    public HiPermission filterColor(int color) {
        mFilterColor = color;
        return this;
    }

    /** The app's colour style for the dialog; the dialog here keeps the platform's dialog look. */
    public HiPermission style(int styleResId) {
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        mCallback = callback;
        List<PermissionItem> missing = missing();
        if (missing.isEmpty()) {
            callback.onFinish();
        } else {
            showExplainDialog(missing, false);
        }
    }

    private List<PermissionItem> missing() {
        List<PermissionItem> list = new ArrayList<>();
        for (PermissionItem item : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, item.Permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(item);
            }
        }
        return list;
    }

    private void showExplainDialog(final List<PermissionItem> items, boolean denied) {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        list.setPadding(pad, pad / 2, pad, 0);
        for (PermissionItem item : items) {
            TextView row = new TextView(mContext);
            row.setText(item.PermissionName);
            row.setCompoundDrawablePadding(pad / 2);
            row.setPadding(0, pad / 4, 0, pad / 4);
            Drawable icon = item.PermissionIconRes == 0 ? null : ContextCompat.getDrawable(mContext, item.PermissionIconRes);
            if (icon != null) {
                icon = icon.mutate();
                if (mFilterColor != 0) {
                    icon.setColorFilter(mFilterColor, PorterDuff.Mode.SRC_IN);
                }
                row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            list.addView(row);
        }
        new AlertDialog.Builder(mContext).setTitle(denied ? "权限被拒绝" : "亲爱的用户")
                .setMessage(denied ? "以下权限被拒绝，应用可能无法正常使用，请重新申请" : "为了您能正常使用，需要以下权限")
                .setView(list)
                .setPositiveButton(denied ? "重新申请" : "下一步", (dialog, which) -> request(items))
                .setNegativeButton("关闭", (dialog, which) -> mCallback.onClose())
                .setOnCancelListener(dialog -> mCallback.onClose())
                .show();
    }

    private void request(List<PermissionItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).Permission;
        }
        // The fragment is added through the cast below, so mContext must be a FragmentActivity or
        // the call throws ClassCastException; HiPermission itself starts an activity and needs
        // only a Context.
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.permissions = names;
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    void onResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            int position = 0;
            for (int p = 0; p < mPermissions.size(); p++) {
                if (mPermissions.get(p).Permission.equals(permissions[i])) {
                    position = p;
                }
            }
            if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mCallback.onGuarantee(permissions[i], position);
            } else {
                mCallback.onDeny(permissions[i], position);
            }
        }
        List<PermissionItem> missing = missing();
        if (missing.isEmpty()) {
            mCallback.onFinish();
        } else {
            showExplainDialog(missing, true);
        }
    }

    /** A view-less fragment that makes the platform request and receives its result. */
    public static class RequestFragment extends Fragment {

        HiPermission owner;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // Recreated by the system without its request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            owner.onResult(permissions, grantResults);
        }
    }
}
