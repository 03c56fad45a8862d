package ui.processor

/**
 * The name SecondaryProcessorDelegate gives the processor-chain contract.
 */
typealias ChatAdapter = ProcessorBase
