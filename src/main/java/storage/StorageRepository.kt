package storage

/**
 * The app's images in Firebase Storage.
 */
interface StorageRepository
