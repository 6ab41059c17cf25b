/*
 * Shows one credible plan as a sectionable row under a header, with the program, three date
 * fields, and copy, edit, delete and print buttons whose visibility comes from flags on the UI
 * model. Each instance loads a SecurityRight by action code from the database in its constructor.
 * When that right is enabled, binding hides the copy, edit and delete buttons after the per-button
 * flags have been applied. Row identity uses the plan id cached at construction.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.SecurityRight;
import com.cytetro.care2.domain.partner.dao.SecurityRightDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.viewmodels.CrediblePlanUIModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class FlexibleCrediblePlan extends AbstractSectionableItem<FlexibleCrediblePlan.ViewHolder, IHeader> {

    private CrediblePlanUIModel crediblePlan;
    private long crediblePlanId;
    /**
     * Loaded only in the constructor, so a change to the right shows only on items built
     * afterwards.
     */
    SecurityRight securityRight;

    public FlexibleCrediblePlan(IHeader header, CrediblePlanUIModel crediblePlan, String title) {
        super(header);
        // Queried by action code with no extra conditions, once for each item constructed, and the
        // result is read again at every bind of this item.
        securityRight = DBManager.load(SecurityRight.class,
                SecurityRightDao.Properties.ActionCode.eq("CrediblePlanHeaderViewOnly"), new WhereCondition[0]);
        this.crediblePlan = crediblePlan;
        // Cached, so equals and hashCode use the id as it was at construction, while getId reads
        // the model again.
        this.crediblePlanId = crediblePlan.getCrediblePlanId();
    }

    public long getId() {
        return crediblePlan.getCrediblePlanId();
    }

    public CrediblePlanUIModel getCrediblePlan() {
        return crediblePlan;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        holder.planProgram.setText(crediblePlan.getPlanProgram());
        holder.startDate.setText(crediblePlan.getStartDate());
        holder.endDate.setText(crediblePlan.getEndDate());
        holder.targetDate.setText(crediblePlan.getTargetDate());
        if (crediblePlan.isCopyButtonVisible()) {
            // Each visible button gets the holder itself as its click listener. Each else branch
            // hides the button so that a recycled holder does not keep it shown for another plan.
            holder.copyButton.setOnClickListener(holder);
            holder.copyButton.setEnabled(true);
            holder.copyButton.setVisibility(View.VISIBLE);
        } else holder.copyButton.setVisibility(View.GONE);
        if (crediblePlan.isEditButtonVisible()) {
            holder.editButton.setOnClickListener(holder);
            holder.editButton.setEnabled(true);
            holder.editButton.setVisibility(View.VISIBLE);
        } else holder.editButton.setVisibility(View.GONE);
        if (crediblePlan.isDeleteButtonVisible()) {
            holder.deleteButton.setOnClickListener(holder);
            holder.deleteButton.setEnabled(true);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else holder.deleteButton.setVisibility(View.GONE);
        if (crediblePlan.isPrintButtonVisible()) {
            holder.printButton.setOnClickListener(holder);
            holder.printButton.setEnabled(true);
            holder.printButton.setVisibility(View.VISIBLE);
        } else {
            holder.printButton.setVisibility(View.GONE);
            // Only the print button is also disabled when hidden; the other three are just hidden.
            holder.printButton.setEnabled(false);
        }

        // View-only right hides the modifying actions
        if (securityRight.getIsEnabled()) {
            // This block runs after the per-button branches so that it overrides them. The print
            // button is not affected.
            holder.copyButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof FlexibleCrediblePlan) {
            FlexibleCrediblePlan inItem = (FlexibleCrediblePlan) inObject;
            return crediblePlanId == inItem.crediblePlanId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id as Long.hashCode does, matching equals, which compares only the
        // cached id.
        return (int) (crediblePlanId ^ (crediblePlanId >>> 32));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.credible_plan_item;
    }

    /**
     * Inner, non-static holder that looks up its views once by id and passes the stickyHeader flag
     * through to FlexibleViewHolder unchanged.
     */
    class ViewHolder extends FlexibleViewHolder implements View.OnClickListener {

        AppCompatTextView planProgram;
        AppCompatTextView startDate;
        AppCompatTextView endDate;
        AppCompatTextView targetDate;
        Button editButton;
        Button copyButton;
        Button deleteButton;
        Button printButton;

        ViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
            super(view, adapter, stickyHeader);
            planProgram = (AppCompatTextView) view.findViewById(R.id.plan_program);
            startDate = (AppCompatTextView) view.findViewById(R.id.start_date_value);
            endDate = (AppCompatTextView) view.findViewById(R.id.end_date_value);
            targetDate = (AppCompatTextView) view.findViewById(R.id.target_date_value);
            editButton = (Button) view.findViewById(R.id.edit);
            copyButton = (Button) view.findViewById(R.id.copy);
            deleteButton = (Button) view.findViewById(R.id.delete);
            printButton = (Button) view.findViewById(R.id.print);
        }
    }
}
