/*
 * Supplies an expandable FAQ list: each WalletFaq becomes one group showing its question with one
 * child showing its answer. Questions and answers are copied into two parallel lists when the
 * adapter is built or setFaqs is called, so later changes to a WalletFaq list are not shown until
 * setFaqs runs again. Rows are recycled and keep their view holder in the view tag.
 */
package com.telrodex.csmetro.home.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.wallet.WalletFaq;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<WalletFaq> faqs;
    private List<String> questions;
    /**
     * Parallel to questions: index i holds the answer of faqs entry i.
     */
    private List<String> answers;
    /**
     * These holder fields are only scratch for the current bind call; each row keeps its own
     * holder in its tag.
     */
    private FaqGroupHolder groupHolder;
    private FaqChildHolder childHolder;

    public FaqAdapter(Context context, List<WalletFaq> faqs) {
        this.context = context;
        this.faqs = faqs;
        initData();
    }

    /**
     * Rebuilds both lists from scratch, so an empty faqs gives zero groups; faqs must not be null
     * or the loop throws.
     */
    private void initData() {
        questions = new ArrayList<>();
        answers = new ArrayList<>();
        for (WalletFaq faq : faqs) {
            questions.add(faq.getQuestion());
            answers.add(faq.getAnswer());
        }
    }

    public void setFaqs(List<WalletFaq> faqs) {
        this.faqs = faqs;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one child, its answer, so getChild looks the answer up by
        // group alone.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_list, null);
            groupHolder = new FaqGroupHolder();
            groupHolder.questionView = (TextView) convertView.findViewById(R.id.tvFaq);
            groupHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (FaqGroupHolder) convertView.getTag();
        }
        groupHolder.questionView.setText(questions.get(groupPosition));
        // The arrow is set again on every bind because a recycled row may still show the icon of
        // its previous expanded state.
        if (isExpanded) {
            groupHolder.iconView.setImageResource(R.drawable.arrow_set);
        } else {
            groupHolder.iconView.setImageResource(R.drawable.ic_arrow);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_items, null);
            childHolder = new FaqChildHolder();
            childHolder.answerView = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(childHolder);
        } else {
            childHolder = (FaqChildHolder) convertView.getTag();
        }
        childHolder.answerView.setText(answers.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class FaqGroupHolder {
        TextView questionView;
        ImageView iconView;
    }

    static class FaqChildHolder {
        TextView answerView;
    }
}
