/*
 * Exposes a Java element's annotations as descriptors, mapping each raw annotation lazily through
 * the storage manager's memoized function. Iteration maps the owner's annotations, drops those
 * that map to null and appends one extra annotation found by the mapper under a fixed name.
 * findAnnotation tries the owner's own annotation first and falls back to the mapper's lookup.
 */
package annotations

import descriptors.AnnotationDescriptor
import descriptors.Annotations
import mapping.JavaAnnotationMapper
import names.FqName
import structure.JavaAnnotation
import structure.JavaAnnotationOwner

class LazyJavaAnnotations(private val c: LazyJavaResolverContext, private val annotationOwner: JavaAnnotationOwner, private val areAnnotationsInherited: Boolean = false) : Annotations {

    /**
     * The mapper may return null for an annotation; that null passes through this memoized
     * function unchanged.
     */
    private val annotations = c.components.storageManager.createMemoizedFunctionWithNullableValues({ annotation: JavaAnnotation -> JavaAnnotationMapper.mapOrResolveJavaAnnotation(annotation, c, areAnnotationsInherited) })


    override fun isEmpty(): Boolean {
        // An owner with no annotations still counts as non-empty when isDeprecatedInJavaDoc is
        // set.
        return annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        val wrappedAnnotations = annotationOwner.annotations.asSequence()
                .mapNotNull(annotations)
                .plus(JavaAnnotationMapper.findMappedJavaAnnotation(kotlin.reflect.jvm.internal.impl.builtins.f_2.a_2.y, annotationOwner, c))
        // plus adds the fallback lookup as an element even when it is null, so filterNotNull is
        // what keeps nulls out of the iterator.
        return wrappedAnnotations.filterNotNull().iterator()
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annoation = annotationOwner.findAnnotation(fqName)
        if (annoation != null) {
            val annotationDesc = annotations(annoation)
            if (annotationDesc != null) {
                return annotationDesc
            }
        }

        // Reached when the owner has no annotation with that name or it mapped to null.
        return JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, c)
    }
}
