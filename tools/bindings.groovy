// Runs in Maven (gmavenplus-plugin, phase generate-sources) with `project` bound.
// Writes the binding classes that the Android build makes from res/layout, as there is no
// data binding compiler here (target/generated-sources/bindings):
//  - a plain layout gives a ViewBinding class: a field for each view with an id (an <include>
//    gives the included layout's binding), inflate(), bind(), getRoot();
//  - a layout whose root is tagged "layout/<name>_0" (a <layout> in its compiled form, see
//    DataBinderMapperImpl.java) gives its ViewDataBinding class and the <Name>BindingImpl that
//    DataBinderMapperImpl creates; and BR, the ids of binding variables (none here).
// Classes already in src/main/java/<package>/databinding are kept and not generated.
import groovy.xml.XmlParser
import groovy.xml.XmlSlurper

def base = project.basedir
def manifest = new XmlSlurper().parse(new File(base, 'src/main/AndroidManifest.xml'))
def pkg = manifest.@package.text()
def layouts = new File(base, 'src/main/res/layout')
def own = new File(base, "src/main/java/${pkg.replace('.', '/')}/databinding")
def out = new File(project.build.directory, "generated-sources/bindings")
def dir = new File(out, "${pkg.replace('.', '/')}/databinding")
out.deleteDir(); dir.mkdirs()
project.addCompileSourceRoot(out.path)
// BR: the ids of the layouts' binding variables; the app's layouts declare none
new File(out, "${pkg.replace('.', '/')}/BR.java").text = "package ${pkg};\n\npublic class BR {\n  public static final int _all = 0;\n}\n"
if (!layouts.isDirectory()) return

// a binding named in the exclusion list of pom.xml (as databinding/<Class>.java) is not generated:
// it stays out of the build with the sources that it needs
def excluded = [] as Set
project.build.plugins.find { it.artifactId == 'maven-resources-plugin' }?.executions?.find { it.id == 'main-java' }
    ?.configuration?.getChild('resources')?.children?.each { r -> r.getChild('excludes')?.children?.each { excluded << it.value } }
def wanted = { String cls -> !("${pkg.replace('.', '/')}/databinding/${cls}.java".toString() in excluded) }
def camel = { String s, boolean upper -> def p = s.split('_').findAll { it }; def r = p.collect { it[0].toUpperCase() + it.substring(1) }.join(''); upper ? r : r[0].toLowerCase() + r.substring(1) }
def bindingName = { String layout -> camel(layout, true) + 'Binding' }
def ANDROID = 'http://schemas.android.com/apk/res/android'
def VIEW_PKG = ['View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'] as Set
def typeOf = { node ->
    def tag = node.name()
    if (tag == 'include') return "${pkg}.databinding." + bindingName(node.attributes()['layout'].replaceFirst('@layout/', ''))
    if (tag == 'fragment' || tag == 'view') return 'android.view.View'
    if (tag.contains('.')) return tag
    if (tag in VIEW_PKG) return "android.view.${tag}"
    if (tag == 'WebView') return 'android.webkit.WebView'
    return "android.widget.${tag}"
}
def attr = { node, String name -> node.attributes()["android:${name}".toString()] }
def dataLayouts = layouts.listFiles().findAll { it.name.endsWith('.xml') }.findAll { f ->
    def root = new XmlParser(false, false).parse(f); attr(root, 'tag') == "layout/${f.name - '.xml'}_0" }.collect { it.name - '.xml' } as Set

layouts.listFiles().findAll { it.name.endsWith('.xml') }.sort { it.name }.each { f ->
    def name = f.name - '.xml'
    def cls = bindingName(name)
    def root = new XmlParser(false, false).parse(f)
    def data = name in dataLayouts
    def views = []   // [field, type, id, include]
    def walk
    walk = { node, boolean isRoot ->
        def id = attr(node, 'id')
        if (id && !isRoot) {
            def idName = id.replaceFirst('@\\+?id/', '')
            views << [camel(idName, false), typeOf(node), idName, node.name() == 'include']
        }
        node.children().findAll { it instanceof groovy.util.Node }.each { walk(it, false) }
    }
    walk(root, true)
    def merge = root.name() == 'merge'
    def rootType = merge ? 'android.view.View' : typeOf(root)
    def rootId = attr(root, 'id')?.replaceFirst('@\\+?id/', '')
    if (rootId) views.add(0, [camel(rootId, false), rootType, rootId, false, true])
    def fields = views.collect { "  @NonNull\n  public final ${it[1]} ${it[0]};\n" }.join('\n')
    def params = views.collect { "${it[1]} ${it[0]}" }.join(', ')
    def assigns = views.collect { "    this.${it[0]} = ${it[0]};" }.join('\n')
    def src
    if (!data) {
        if (new File(own, "${cls}.java").exists()) return
        def lookups = views.collect { v ->
            if (v.size() > 4) return "      ${v[1]} ${v[0]} = (${v[1]}) rootView;\n"
            def s = "      id = R.id.${v[2]};\n"
            if (v[3]) s += "      View ${v[0]}View = ViewBindings.findChildViewById(rootView, id);\n      if (${v[0]}View == null) {\n        break missingId;\n      }\n      ${v[1]} ${v[0]} = ${v[1]}.bind(${v[0]}View);\n"
            else s += "      ${v[1]} ${v[0]} = ViewBindings.findChildViewById(rootView, id);\n      if (${v[0]} == null) {\n        break missingId;\n      }\n"
            s
        }.join('\n')
        def construct = "new ${cls}((${rootType}) rootView${views ? ', ' + views.collect { it[0] }.join(', ') : ''})"
        // with no child to look up there is nothing that can be missing
        def bindBody = views.any { it.size() == 4 } ? """    int id = 0;
    missingId: {
${lookups}
      return ${construct};
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));""" : "${lookups}    return ${construct};"
        def plainInflate = """  @NonNull
  public static ${cls} inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ${cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.${name}, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
"""
        // a <merge> layout inflates into its parent, which becomes the binding's root
        def mergeInflate = """  @NonNull
  public static ${cls} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.${name}, parent);
    return bind(parent);
  }
"""
        src = """package ${pkg}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ${pkg}.R;

public final class ${cls} implements ViewBinding {
  @NonNull
  private final ${rootType} rootView;

${fields}
  private ${cls}(@NonNull ${rootType} rootView${params ? ', ' + params : ''}) {
    this.rootView = rootView;
${assigns}
  }

  @Override
  @NonNull
  public ${rootType} getRoot() {
    return rootView;
  }

${merge ? mergeInflate : plainInflate}
  @NonNull
  public static ${cls} bind(@NonNull View rootView) {
${bindBody}
  }
}
"""
        if (wanted(cls)) new File(dir, "${cls}.java").text = src
        return
    }
    def nonRoot = views.findAll { it.size() == 4 }
    if (!new File(own, "${cls}.java").exists() && wanted(cls)) {
        new File(dir, "${cls}.java").text = """package ${pkg}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ${pkg}.R;

public abstract class ${cls} extends ViewDataBinding {
${fields}
  protected ${cls}(Object _bindingComponent, View _root, int _localFieldCount${params ? ', ' + params : ''}) {
    super(_bindingComponent, _root, _localFieldCount);
${assigns}
  }

  @NonNull
  public static ${cls} inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ${cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<${cls}>inflateInternal(inflater, R.layout.${name}, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ${cls} bind(@NonNull View view) {
    return (${cls}) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.${name});
  }
}
"""
    }
    if (new File(own, "${cls}Impl.java").exists() || !wanted("${cls}Impl")) return
    def puts = nonRoot.withIndex().collect { v, i -> "    sViewsWithIds.put(R.id.${v[2]}, ${i + 1});" }.join('\n')
    def args = views.collect { v ->
        if (v.size() > 4) return "(${v[1]}) bindings[0]"
        def i = nonRoot.indexOf(v) + 1
        v[3] ? "bindings[${i}] != null ? ${v[1]}.bind((View) bindings[${i}]) : null" : "(${v[1]}) bindings[${i}]"
    }
    new File(dir, "${cls}Impl.java").text = """package ${pkg}.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ${pkg}.R;

public class ${cls}Impl extends ${cls} {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
${puts}
  }

  public ${cls}Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, ${nonRoot.size() + 1}, null, sViewsWithIds));
  }

  private ${cls}Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0${args ? '\n        , ' + args.join('\n        , ') : ''});
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
"""
}
log.info("bindings: ${dir.list().size()} binding classes generated")
