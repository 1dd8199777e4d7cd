// Runs in Maven (gmavenplus-plugin, phase generate-sources) with `project` bound.
// Maven resolves AAR dependencies but never puts them on a class path. For each resolved
// AAR this script unpacks it to target/aar/<group>_<artifact>_<version>/ and re-points the
// artifact at its classes.jar with a handler that is "added to classpath", so javac,
// kotlinc and surefire see it like a jar (compile or test scope, as declared).
// It also writes target/aars.txt ("<scope> <dir>" per AAR, in dependency order) for
// tools/android-res.sh.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'
def lines = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def aar = a.file
    def dir = new File(target, "aar/${a.groupId}_${a.artifactId}_${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                def out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { is -> out.withOutputStream { os -> os << is } }
            }
        }
        stamp.text = aar.path
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.isFile()) { a.file = classes; a.artifactHandler = handler }
    if (new File(dir, 'libs').isDirectory()) log.warn("${a}: libs/*.jar inside the AAR are not on the class path")
    lines << "${a.scope} ${dir}"
}
new File(target, 'aars.txt').text = lines.join('\n') + '\n'
// drop AARs unpacked by an earlier build that are no longer dependencies
def keep = lines.collect { new File(it.substring(it.indexOf(' ') + 1)).name } as Set
new File(target, 'aar').listFiles()?.findAll { !(it.name in keep) }?.each { it.deleteDir() }
log.info("aar-classpath: ${lines.size()} AARs put on the class path")
