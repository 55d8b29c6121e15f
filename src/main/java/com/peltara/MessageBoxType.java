package com.peltara;

/// <summary>
	/// This enum defines the various message box types used
	/// </summary>
	@SuppressWarnings({"JavaDoc"})
	enum MessageBoxType {
        // The enum holds a single constant.
        FLX_MB_UPGRADE
    }
