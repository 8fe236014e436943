package app.flags

/**
 * Marks a class as a setting of the flags package.
 */
interface SettingFlag
