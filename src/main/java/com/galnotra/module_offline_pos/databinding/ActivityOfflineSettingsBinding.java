/*
 * Holds typed references to every view of the activity_offline_settings layout that this class
 * exposes, so callers reach the text inputs, their wrapping layouts, the labels, the switch, both
 * spinners and the toolbar without repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind, or a caller passes an already inflated root straight to bind. bind finds
 * each view by id in a fixed order and calls the private constructor only when all thirty-four are
 * present, so every public field of a returned object is non-null. If a view is missing, bind
 * throws a NullPointerException naming the first absent id instead of returning an object.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galnotra.module_offline_pos.R;

/**
 * Instances are immutable: every field is final and set once by the constructor, and the class is
 * final, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityOfflineSettingsBinding implements ViewBinding {

    /**
     * Root of the inflated tree, kept private and exposed through getRoot; bind casts the given
     * root to ConstraintLayout, so a layout whose top view has another type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The edit text and the TextInputLayout with the same suffix are bound as separate fields;
     * this class never reads, writes or relates their contents.
     */
    @NonNull
    public final TextInputEditText editTextCity;

    @NonNull
    public final TextInputEditText editTextCompany;

    @NonNull
    public final TextInputEditText editTextDataSyncPort;

    @NonNull
    public final TextInputEditText editTextPrintServerAddress;

    @NonNull
    public final TextInputEditText editTextPrintServerPort;

    @NonNull
    public final TextInputEditText editTextShopNameCN;

    @NonNull
    public final TextInputEditText editTextShopNameES;

    @NonNull
    public final TextInputEditText editTextStreet;

    @NonNull
    public final TextInputEditText editTextTaxId;

    /**
     * There are eleven input layouts against nine edit texts: the printer code and printer type
     * layouts have no edit text field in this class.
     */
    @NonNull
    public final TextInputLayout inputLayoutCity;

    @NonNull
    public final TextInputLayout inputLayoutCompany;

    @NonNull
    public final TextInputLayout inputLayoutDataSyncPort;

    @NonNull
    public final TextInputLayout inputLayoutPrintServerAddress;

    @NonNull
    public final TextInputLayout inputLayoutPrintServerPort;

    /**
     * Paired with spinnerPrinterCode rather than with an edit text, as is inputLayoutPrinterType
     * with spinnerPrinterType.
     */
    @NonNull
    public final TextInputLayout inputLayoutPrinterCode;

    @NonNull
    public final TextInputLayout inputLayoutPrinterType;

    @NonNull
    public final TextInputLayout inputLayoutShopNameCN;

    @NonNull
    public final TextInputLayout inputLayoutShopNameES;

    @NonNull
    public final TextInputLayout inputLayoutStreet;

    @NonNull
    public final TextInputLayout inputLayoutTaxId;

    /**
     * Bound as its own field next to ivaReqSwitch, so callers can act on the container and on the
     * switch independently.
     */
    @NonNull
    public final LinearLayout ivaReqLayout;

    /**
     * A framework android.widget.Switch, so its checked state is read with isChecked and changes
     * are observed through setOnCheckedChangeListener.
     */
    @NonNull
    public final Switch ivaReqSwitch;

    /**
     * bind only finds these spinners; their adapters and selection are left entirely to the
     * caller.
     */
    @NonNull
    public final Spinner spinnerPrinterCode;

    @NonNull
    public final Spinner spinnerPrinterType;

    /**
     * Like every field, these labels are resolved by id in bind, and a layout that drops any of
     * them makes bind throw rather than leave the field null.
     */
    @NonNull
    public final TextView textViewCity;

    @NonNull
    public final TextView textViewCompany;

    @NonNull
    public final TextView textViewDataSyncPort;

    @NonNull
    public final TextView textViewPrintServerAddress;

    @NonNull
    public final TextView textViewPrintServerPort;

    @NonNull
    public final TextView textViewShopNameCN;

    @NonNull
    public final TextView textViewShopNameES;

    @NonNull
    public final TextView textViewStreet;

    @NonNull
    public final TextView textViewTaxId;

    /**
     * Looked up last by bind, so a layout missing only the toolbar still passes every other lookup
     * before failing on R.id.toolbar.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityOfflineSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText editTextCity, @NonNull TextInputEditText editTextCompany,
            @NonNull TextInputEditText editTextDataSyncPort,
            @NonNull TextInputEditText editTextPrintServerAddress,
            @NonNull TextInputEditText editTextPrintServerPort,
            @NonNull TextInputEditText editTextShopNameCN,
            @NonNull TextInputEditText editTextShopNameES,
            @NonNull TextInputEditText editTextStreet, @NonNull TextInputEditText editTextTaxId,
            @NonNull TextInputLayout inputLayoutCity, @NonNull TextInputLayout inputLayoutCompany,
            @NonNull TextInputLayout inputLayoutDataSyncPort,
            @NonNull TextInputLayout inputLayoutPrintServerAddress,
            @NonNull TextInputLayout inputLayoutPrintServerPort,
            @NonNull TextInputLayout inputLayoutPrinterCode,
            @NonNull TextInputLayout inputLayoutPrinterType,
            @NonNull TextInputLayout inputLayoutShopNameCN,
            @NonNull TextInputLayout inputLayoutShopNameES,
            @NonNull TextInputLayout inputLayoutStreet, @NonNull TextInputLayout inputLayoutTaxId,
            @NonNull LinearLayout ivaReqLayout, @NonNull Switch ivaReqSwitch,
            @NonNull Spinner spinnerPrinterCode, @NonNull Spinner spinnerPrinterType,
            @NonNull TextView textViewCity, @NonNull TextView textViewCompany,
            @NonNull TextView textViewDataSyncPort, @NonNull TextView textViewPrintServerAddress,
            @NonNull TextView textViewPrintServerPort, @NonNull TextView textViewShopNameCN,
            @NonNull TextView textViewShopNameES, @NonNull TextView textViewStreet,
            @NonNull TextView textViewTaxId, @NonNull MaterialToolbar toolbar) {
        // Plain assignment in declaration order; no view is touched, measured or attached here.
        this.rootView = rootView;
        this.editTextCity = editTextCity;
        this.editTextCompany = editTextCompany;
        this.editTextDataSyncPort = editTextDataSyncPort;
        this.editTextPrintServerAddress = editTextPrintServerAddress;
        this.editTextPrintServerPort = editTextPrintServerPort;
        this.editTextShopNameCN = editTextShopNameCN;
        this.editTextShopNameES = editTextShopNameES;
        this.editTextStreet = editTextStreet;
        this.editTextTaxId = editTextTaxId;
        this.inputLayoutCity = inputLayoutCity;
        this.inputLayoutCompany = inputLayoutCompany;
        this.inputLayoutDataSyncPort = inputLayoutDataSyncPort;
        this.inputLayoutPrintServerAddress = inputLayoutPrintServerAddress;
        this.inputLayoutPrintServerPort = inputLayoutPrintServerPort;
        this.inputLayoutPrinterCode = inputLayoutPrinterCode;
        this.inputLayoutPrinterType = inputLayoutPrinterType;
        this.inputLayoutShopNameCN = inputLayoutShopNameCN;
        this.inputLayoutShopNameES = inputLayoutShopNameES;
        this.inputLayoutStreet = inputLayoutStreet;
        this.inputLayoutTaxId = inputLayoutTaxId;
        this.ivaReqLayout = ivaReqLayout;
        this.ivaReqSwitch = ivaReqSwitch;
        this.spinnerPrinterCode = spinnerPrinterCode;
        this.spinnerPrinterType = spinnerPrinterType;
        this.textViewCity = textViewCity;
        this.textViewCompany = textViewCompany;
        this.textViewDataSyncPort = textViewDataSyncPort;
        this.textViewPrintServerAddress = textViewPrintServerAddress;
        this.textViewPrintServerPort = textViewPrintServerPort;
        this.textViewShopNameCN = textViewShopNameCN;
        this.textViewShopNameES = textViewShopNameES;
        this.textViewStreet = textViewStreet;
        this.textViewTaxId = textViewTaxId;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root the binding was created from; after inflate with attachToParent false it
     * has no parent, so the caller must attach it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller attaches it.
     */
    @NonNull
    public static ActivityOfflineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true and a null
     * parent, the addView call below throws a NullPointerException.
     */
    @NonNull
    public static ActivityOfflineSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as attachToRoot so inflate returns the layout's own root rather than
        // parent, while a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.activity_offline_settings, parent, false);
        // Attaching by hand after inflation keeps root pointing at the inflated view, which bind
        // needs to cast and search.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so with attachToParent true a missing view throws while
        // root is already left attached to parent.
        return bind(root);
    }

    /**
     * Also usable on a root the caller inflated itself; the argument must be the top view of this
     * layout, because the lookups search beneath it and the final cast expects a ConstraintLayout.
     */
    @NonNull
    public static ActivityOfflineSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Labeled block so each failed lookup can jump to the error path with one break; reaching
        // the return at its end means all lookups succeeded.
        missingId:
        {
            // Each step stores the id before searching, because a null result breaks out with id
            // still holding it. Example: if editTextCity is found but editTextCompany is not, id
            // equals R.id.editTextCompany when the break runs, and the message names that
            // resource.
            id = R.id.editTextCity;
            TextInputEditText editTextCity = ViewBindings.findChildViewById(rootView, id);
            if (editTextCity == null) {
                break missingId;
            }

            id = R.id.editTextCompany;
            TextInputEditText editTextCompany = ViewBindings.findChildViewById(rootView, id);
            if (editTextCompany == null) {
                break missingId;
            }

            id = R.id.editTextDataSyncPort;
            TextInputEditText editTextDataSyncPort = ViewBindings.findChildViewById(rootView, id);
            if (editTextDataSyncPort == null) {
                break missingId;
            }

            id = R.id.editTextPrintServerAddress;
            TextInputEditText editTextPrintServerAddress = ViewBindings.findChildViewById(rootView,
                    id);
            if (editTextPrintServerAddress == null) {
                break missingId;
            }

            id = R.id.editTextPrintServerPort;
            TextInputEditText editTextPrintServerPort = ViewBindings.findChildViewById(rootView, id);
            if (editTextPrintServerPort == null) {
                break missingId;
            }

            id = R.id.editTextShopNameCN;
            TextInputEditText editTextShopNameCN = ViewBindings.findChildViewById(rootView, id);
            if (editTextShopNameCN == null) {
                break missingId;
            }

            id = R.id.editTextShopNameES;
            TextInputEditText editTextShopNameES = ViewBindings.findChildViewById(rootView, id);
            if (editTextShopNameES == null) {
                break missingId;
            }

            id = R.id.editTextStreet;
            TextInputEditText editTextStreet = ViewBindings.findChildViewById(rootView, id);
            if (editTextStreet == null) {
                break missingId;
            }

            id = R.id.editTextTaxId;
            TextInputEditText editTextTaxId = ViewBindings.findChildViewById(rootView, id);
            if (editTextTaxId == null) {
                break missingId;
            }

            // Lookup order follows the field order, so when several views are absent, only the
            // first in this sequence is reported, for instance an edit text ahead of its input
            // layout.
            id = R.id.inputLayoutCity;
            TextInputLayout inputLayoutCity = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutCity == null) {
                break missingId;
            }

            id = R.id.inputLayoutCompany;
            TextInputLayout inputLayoutCompany = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutCompany == null) {
                break missingId;
            }

            id = R.id.inputLayoutDataSyncPort;
            TextInputLayout inputLayoutDataSyncPort = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutDataSyncPort == null) {
                break missingId;
            }

            id = R.id.inputLayoutPrintServerAddress;
            TextInputLayout inputLayoutPrintServerAddress = ViewBindings.findChildViewById(rootView,
                    id);
            if (inputLayoutPrintServerAddress == null) {
                break missingId;
            }

            id = R.id.inputLayoutPrintServerPort;
            TextInputLayout inputLayoutPrintServerPort = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPrintServerPort == null) {
                break missingId;
            }

            id = R.id.inputLayoutPrinterCode;
            TextInputLayout inputLayoutPrinterCode = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPrinterCode == null) {
                break missingId;
            }

            id = R.id.inputLayoutPrinterType;
            TextInputLayout inputLayoutPrinterType = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPrinterType == null) {
                break missingId;
            }

            id = R.id.inputLayoutShopNameCN;
            TextInputLayout inputLayoutShopNameCN = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutShopNameCN == null) {
                break missingId;
            }

            id = R.id.inputLayoutShopNameES;
            TextInputLayout inputLayoutShopNameES = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutShopNameES == null) {
                break missingId;
            }

            id = R.id.inputLayoutStreet;
            TextInputLayout inputLayoutStreet = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutStreet == null) {
                break missingId;
            }

            id = R.id.inputLayoutTaxId;
            TextInputLayout inputLayoutTaxId = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTaxId == null) {
                break missingId;
            }

            // findChildViewById returns whatever type the local expects, so a view with this id
            // but a different class fails with a ClassCastException here, not with the missing-id
            // error.
            id = R.id.ivaReqLayout;
            LinearLayout ivaReqLayout = ViewBindings.findChildViewById(rootView, id);
            if (ivaReqLayout == null) {
                break missingId;
            }

            id = R.id.ivaReqSwitch;
            Switch ivaReqSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivaReqSwitch == null) {
                break missingId;
            }

            id = R.id.spinnerPrinterCode;
            Spinner spinnerPrinterCode = ViewBindings.findChildViewById(rootView, id);
            if (spinnerPrinterCode == null) {
                break missingId;
            }

            id = R.id.spinnerPrinterType;
            Spinner spinnerPrinterType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerPrinterType == null) {
                break missingId;
            }

            // Nothing found so far is kept if a later lookup fails; the whole attempt ends in the
            // exception below.
            id = R.id.textViewCity;
            TextView textViewCity = ViewBindings.findChildViewById(rootView, id);
            if (textViewCity == null) {
                break missingId;
            }

            id = R.id.textViewCompany;
            TextView textViewCompany = ViewBindings.findChildViewById(rootView, id);
            if (textViewCompany == null) {
                break missingId;
            }

            id = R.id.textViewDataSyncPort;
            TextView textViewDataSyncPort = ViewBindings.findChildViewById(rootView, id);
            if (textViewDataSyncPort == null) {
                break missingId;
            }

            id = R.id.textViewPrintServerAddress;
            TextView textViewPrintServerAddress = ViewBindings.findChildViewById(rootView, id);
            if (textViewPrintServerAddress == null) {
                break missingId;
            }

            id = R.id.textViewPrintServerPort;
            TextView textViewPrintServerPort = ViewBindings.findChildViewById(rootView, id);
            if (textViewPrintServerPort == null) {
                break missingId;
            }

            id = R.id.textViewShopNameCN;
            TextView textViewShopNameCN = ViewBindings.findChildViewById(rootView, id);
            if (textViewShopNameCN == null) {
                break missingId;
            }

            id = R.id.textViewShopNameES;
            TextView textViewShopNameES = ViewBindings.findChildViewById(rootView, id);
            if (textViewShopNameES == null) {
                break missingId;
            }

            id = R.id.textViewStreet;
            TextView textViewStreet = ViewBindings.findChildViewById(rootView, id);
            if (textViewStreet == null) {
                break missingId;
            }

            id = R.id.textViewTaxId;
            TextView textViewTaxId = ViewBindings.findChildViewById(rootView, id);
            if (textViewTaxId == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when no break ran, so every argument is non-null; the cast to
            // ConstraintLayout is the one check that applies to rootView itself.
            return new ActivityOfflineSettingsBinding((ConstraintLayout) rootView, editTextCity,
                    editTextCompany, editTextDataSyncPort, editTextPrintServerAddress,
                    editTextPrintServerPort, editTextShopNameCN, editTextShopNameES, editTextStreet,
                    editTextTaxId, inputLayoutCity, inputLayoutCompany, inputLayoutDataSyncPort,
                    inputLayoutPrintServerAddress, inputLayoutPrintServerPort,
                    inputLayoutPrinterCode, inputLayoutPrinterType, inputLayoutShopNameCN,
                    inputLayoutShopNameES, inputLayoutStreet, inputLayoutTaxId, ivaReqLayout,
                    ivaReqSwitch, spinnerPrinterCode, spinnerPrinterType, textViewCity,
                    textViewCompany, textViewDataSyncPort, textViewPrintServerAddress,
                    textViewPrintServerPort, textViewShopNameCN, textViewShopNameES, textViewStreet,
                    textViewTaxId, toolbar);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name so the message is readable, and it throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null so the @NonNull return type holds; callers that may
        // face an incomplete layout must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
