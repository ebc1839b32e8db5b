/*
 * Binds one ranking row: from the RankingItem and row index it sets the row background, a medal
 * image, the rank text with its colour and size, and the name, company and score texts. setItem
 * and setIndex set dirty bits 0x1 and 0x2 and request a rebind. executeBindings snapshots and
 * clears the bits, then derives extra local bits from the rank, so each getter and drawable lookup
 * runs only for the branch that is shown. An index-only change updates just the row background,
 * while an item change or full rebind refreshes every view.
 */
package com.yd.mgstarpro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm;

public class RvTaskRankingAllBindingImpl extends RvTaskRankingAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in this layout is bound, so no id-only views need extra slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Bit 0x1 means the item changed, 0x2 the index changed and 0x4 a full rebind. The value
     * starts at -1 until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public RvTaskRankingAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RvTaskRankingAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full bit is set here; executeBindings tests it together with the item
                // bit (0x5) or with all three (0x7), so every view refreshes.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RankingItem) variable);
        }
        else if (4 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RankingItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        // The index bit reaches only the 0x7 checks, so a new index changes the row background and
        // nothing else.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets a setter that fires during this pass
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskRankingAllVm.RankingItem item = mItem;
        int index = mIndex;

        boolean rankEquals3 = false;
        float textSize = 0;
        int rank;
        boolean rankGreaterThan0;
        boolean rankLessThan4;
        boolean rankEquals0;
        boolean rankEquals1;
        String companyName;
        boolean isSelf;
        String name;

        if ((dirtyFlags & 0x7L) != 0) {
            // Rank, company and name are read only when the item changed or a full rebind is
            // pending. On an index-only pass they stay at their defaults and the views using them
            // are not touched.
            if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    rank = item.getRank();
                    companyName = item.getCompanyName();
                    name = item.getName();
                } else {
                    rank = 0;
                    companyName = null;
                    name = null;
                }
                rankGreaterThan0 = rank > 0;
                rankLessThan4 = rank < 4;
                rankEquals0 = rank == 0;
                rankEquals1 = rank == 1;
                // The local bits encode rank branches: rank > 0 sets 0x10000 (else 0x8000), rank 0
                // sets 0x1100 (else 0x880), and rank 1 sets 0x100000 (else 0x80000).
                if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= rankGreaterThan0 ? 0x10000L : 0x8000L;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= rankLessThan4 ? 0x40L : 0x20L;
                }
                if((dirtyFlags & 0x10000L) != 0) {
                    dirtyFlags |= rankLessThan4 ? 0x40000L : 0x20000L;
                }
                if((dirtyFlags & 0x800L) != 0) {
                    dirtyFlags |= rankLessThan4 ? 0x400000L : 0x200000L;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= rankEquals0 ? 0x1100L : 0x880L;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= rankEquals1 ? 0x100000L : 0x80000L;
                }
                // Ranks below 4 use text_size_dpi_m and all others text_size_dpi_h. getDimension
                // returns pixels, which the adapter applies as a pixel size.
                textSize = mboundView3.getResources().getDimension(rankLessThan4 ? R.dimen.text_size_dpi_m : R.dimen.text_size_dpi_h);
            } else {
                rankLessThan4 = false;
                rankEquals0 = false;
                companyName = null;
                rank = 0;
                name = null;
                rankGreaterThan0 = false;
                rankEquals1 = false;
            }
            // Computed on every pass, including index-only ones, because it decides whether
            // alternating colours or the self colour fill the background.
            isSelf = item != null && item.isSelf() == 1;
            if((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isSelf ? 0x1000000L : 0x800000L;
            }
        } else {
            rankLessThan4 = false;
            rankEquals0 = false;
            companyName = null;
            isSelf = false;
            textSize = 0;
            rank = 0;
            rankGreaterThan0 = false;
            rankEquals1 = false;
            name = null;
        }

        boolean rankEquals2;
        String score;
        String rankValue;
        // This block runs when the rank is not 1 (0x80000), is positive (0x10000) or is nonzero
        // (0x80).
        if ((dirtyFlags & 0x90080L) != 0) {
            if ((dirtyFlags & 0x90000L) != 0) {
                if (item != null) {
                    rank = item.getRank();
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    rankEquals2 = rank == 2;
                    // The rank-2 test runs only when the rank is not 1. Bit 0x2000 then means the
                    // rank is neither 1 nor 2, which enables the rank-3 or fallback drawable
                    // lookup below.
                    dirtyFlags |= rankEquals2 ? 0x4000L : 0x2000L;
                } else {
                    rankEquals2 = false;
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    rankValue = String.valueOf(rank);
                } else {
                    rankValue = null;
                }
            } else {
                rankEquals2 = false;
                rankValue = null;
            }
            if ((dirtyFlags & 0x80L) != 0 && item != null) {
                // The score is read only for a nonzero rank; rank 0 shows "--" instead.
                score = item.getScore();
            } else {
                score = null;
            }
        } else {
            score = null;
            rankEquals2 = false;
            rankValue = null;
        }

        // alternate row background
        int rowBgColor;
        // Alternation applies only when the item is not marked self (0x800000). For example,
        // indexes 0 and 2 get -1, and indexes 1 and 3 get -591617.
        if ((dirtyFlags & 0x800000L) != 0) {
            boolean evenIndex = index % 2 == 0;
            dirtyFlags |= evenIndex ? 0x400L : 0x200L;
            rowBgColor = evenIndex ? -1 : -591617;
        } else {
            rowBgColor = 0;
        }

        // ranks 1 to 3 are zero-padded, e.g. "01"
        String rankText = (dirtyFlags & 0x10000L) != 0 ? (rankLessThan4 ? "0" : "") + rankValue : null;
        // Rank text colour: rank 0 keeps -3421237. Otherwise ranks below 4 get -1 and ranks of 4
        // or more get -3421237. Trace rank 2: 0x880 is set, rankLessThan4 keeps -1, and the
        // not-zero branch copies it.
        int rankTextColor = -3421237;
        int rankedTextColor = -1;
        if ((dirtyFlags & 0x800L) != 0) {
            if (!rankLessThan4) {
                rankedTextColor = -3421237;
            }
        } else {
            rankedTextColor = 0;
        }
        // Rank 0 shows "--" as the score, and any rank of 0 or less shows "--" as the rank text.
        // Positive ranks below 4 get a leading zero, so rank 2 shows "02" and rank 12 shows "12".
        if ((dirtyFlags & 0x5L) != 0) {
            if (rankEquals0) {
                score = "--";
            }
            if (!rankEquals0) {
                rankTextColor = rankedTextColor;
            }
            if (!rankGreaterThan0) {
                rankText = "--";
            }
        } else {
            score = null;
            rankText = null;
            rankTextColor = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A self row always takes -4371, overriding the alternating colour.
            if (isSelf) {
                rowBgColor = -4371;
            }
        } else {
            rowBgColor = 0;
        }

        Drawable rankDrawable;
        // The medal is chosen in a chain: ranks other than 1 and 2 get ranking_03 for rank 3 and
        // ranking_04 otherwise. Rank 2 then replaces that with ranking_02, and rank 1 gets
        // ranking_01 below. Rank 0 therefore ends up with ranking_04.
        if ((dirtyFlags & 0x2000L) != 0) {
            rankEquals3 = rank == 3;
            dirtyFlags |= rankEquals3 ? 0x10L : 0x8L;
            rankDrawable = AppCompatResources.getDrawable(mboundView2.getContext(),
                    rankEquals3 ? R.drawable.ranking_03 : R.drawable.ranking_04);
        } else {
            rankDrawable = null;
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            if (rankEquals2) {
                rankDrawable = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ranking_02);
            }
        } else {
            rankDrawable = null;
        }
        Drawable rankImage = (dirtyFlags & 0x5L) != 0
                ? rankEquals1 ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ranking_01) : rankDrawable
                : null;

        if ((dirtyFlags & 0x7L) != 0) {
            // This runs on index-only changes too, so the background follows the new row position.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(rowBgColor));
        }
        // These views change only with the item or on a full rebind, never on an index-only
        // change.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, rankImage);
            this.mboundView3.setTextColor(rankTextColor);
            TextViewBindingAdapter.setTextSize(this.mboundView3, textSize);
            TextViewBindingAdapter.setText(this.mboundView3, rankText);
            TextViewBindingAdapter.setText(this.mboundView4, name);
            TextViewBindingAdapter.setText(this.mboundView5, companyName);
            TextViewBindingAdapter.setText(this.mboundView6, score);
        }
    }
}
