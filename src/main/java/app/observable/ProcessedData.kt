package app.observable

/**
 * An item of a processor chain's results, as its result mapper hands it to the chain's converter.
 */
interface ProcessedData
