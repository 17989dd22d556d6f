package de.almenex.NasheTVBox;

// The no-op cancel button of SearchDialogOwner's code dialog: ActivityNoOpClickListener for the owner's activity
class NoOpDialogClickListener extends ActivityNoOpClickListener {

    NoOpDialogClickListener(SearchDialogOwner searchDialogOwner) {
        super(searchDialogOwner.activity);
    }
}
